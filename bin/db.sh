#!/usr/bin/env bash
# Starts MariaDB if it is not running and loads the schema and the 'modelo' rows (idempotent).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mysqladmin -uroot status >/dev/null 2>&1; then
    service mariadb start || { (mysqld_safe >/dev/null 2>&1 &); }
    for i in $(seq 30); do mysqladmin -uroot status >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot < src/main/resources/db/schema.sql
