#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, with the replacement for the translation and
# vision services (stubs/CloudServices.java) on this machine and the app pointed at it.
# Usage: bash start.sh [-Dstart.text="Hello world" -Dstart.target=Spanish] [-Dcamera.picture=FILE.jpg]
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/CloudServices.java "$port" &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.5; done
mvn -B -q test -Dtest=StartApp -Dtranslation.host="http://127.0.0.1:$port" -Dvision.host="http://127.0.0.1:$port" "$@"
