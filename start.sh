#!/usr/bin/env bash
# Starts the app: the backend stand-in, then the launcher activity under Robolectric. Prints what
# the screen shows and writes a screenshot to target/screen.png; the stand-in's log follows.
set -euo pipefail
cd "$(dirname "$0")"
stubs/server/start.sh
trap 'kill "$(cat target/server.pid)" 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" | grep -oE '(screen|shows|screenshot): .*' || true
echo "--- server stand-in log"
cat target/server.log
