#!/usr/bin/env bash
# Starts MariaDB if it is not running and loads the schema and the 'modelo' rows (idempotent).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mysqladmin -uroot status >/dev/null 2>&1; then
    service mariadb start
fi
mysql -uroot < src/main/resources/db/schema.sql
