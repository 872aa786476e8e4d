#!/usr/bin/env bash
# Starts DraleTra on this machine: MariaDB with the schema, the GreenMail mail server
# (SMTP 3025, POP3 3110, IMAP 3143, keeps every mail), then the application in Jetty.
# Extra arguments go to Maven, e.g. bash bin/start.sh -Djetty.port=8081
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/db.sh

# folder for attached files and created PDFs (setting path.image)
img=$(sed -n 's/^path.image=//p' src/main/resources/app.properties)
mkdir -p "${img//'${user.home}'/$HOME}"

gm=target/greenmail-standalone-1.6.15.jar
[ -f "$gm" ] || mvn -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target
if ! (exec 3<>/dev/tcp/localhost/3025) 2>/dev/null; then
    nohup java -Dgreenmail.setup.test.all -Dgreenmail.auth.disabled -Dgreenmail.hostname=localhost -Dgreenmail.api.port=3080 \
        -jar "$gm" > target/greenmail.log 2>&1 &
    echo "GreenMail started (pid $!): SMTP localhost:3025, POP3 localhost:3110, IMAP localhost:3143"
fi

port=8080
for a in "$@"; do case "$a" in -Djetty.port=*) port="${a#*=}" ;; esac; done
echo "DraleTra: http://localhost:$port/DraleTra/"
exec mvn -DskipTests "$@" jetty:run-war
