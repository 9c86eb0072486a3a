#!/usr/bin/env bash
# Stand-in for the game's Oracle stats database: a local MariaDB server with database yasc, user
# yasc (password yasc) and the table from src/main/sql/schema.sql. Installs MariaDB with apt-get
# when it is missing and starts it when it is not running; safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping --silent 2>/dev/null; then
    service mariadb start
fi
for i in $(seq 60); do
    mariadb-admin ping --silent 2>/dev/null && break
    sleep 1
done

mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS yasc;
CREATE USER IF NOT EXISTS 'yasc'@'localhost' IDENTIFIED BY 'yasc';
GRANT ALL PRIVILEGES ON yasc.* TO 'yasc'@'localhost';
SQL
mariadb yasc < src/main/sql/schema.sql
