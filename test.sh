#!/usr/bin/env bash
# Builds the library and runs its tests against a local MariaDB server: installs Debian's
# mariadb-server when it is absent, starts it when nothing answers, and creates the test user
# (DB_USER / DB_PASSWORD, the same defaults as the tests) through the root socket.
set -eu
cd "$(dirname "$0")"
export DB_USER="${DB_USER:-markdown}" DB_PASSWORD="${DB_PASSWORD:-markdown}"
if ! command -v mariadbd >/dev/null; then
    apt-get update
    apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi
mariadb -e "CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
            GRANT ALL ON \`markdown\\_test\`.* TO '$DB_USER'@'localhost';"
mvn -B test
