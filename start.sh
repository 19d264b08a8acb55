#!/usr/bin/env bash
# Starts the app: the backend stand-in, then the launcher activity under Robolectric. Prints what
# the screen shows and writes a screenshot to target/screen.png; the stand-in's log follows.
set -euo pipefail
cd "$(dirname "$0")"
stubs/server/start.sh
trap 'kill "$(cat target/server.pid)" 2>/dev/null || true' EXIT
# Maven's output goes to target/start.log; a failed build or start shows its errors and ends non-zero.
status=0
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" > target/start.log 2>&1 || status=$?
grep -oE '(screen|shows|screenshot): .*' target/start.log || true
if [ "$status" -ne 0 ]; then
  grep -E '^\[ERROR\]' target/start.log >&2 || cat target/start.log >&2
  exit "$status"
fi
echo "--- server stand-in log"
cat target/server.log
