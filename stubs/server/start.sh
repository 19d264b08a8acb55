#!/usr/bin/env bash
# Builds and starts the backend stand-in in the background on 127.0.0.1:${PORT:-8089};
# its log goes to target/server.log, its pid to target/server.pid.
set -euo pipefail
cd "$(dirname "$0")/../.."
PORT=${PORT:-8089}
mkdir -p target/server
javac -encoding UTF-8 -d target/server $(find stubs/server/src -name '*.java')
if [ -f target/server.pid ]; then
  old=$(cat target/server.pid)
  kill "$old" 2>/dev/null || true
  while kill -0 "$old" 2>/dev/null; do sleep 0.1; done
fi
nohup java -cp target/server stub.server.Main "$PORT" > target/server.log 2>&1 &
echo $! > target/server.pid
for _ in $(seq 50); do
  grep -q listening target/server.log 2>/dev/null && exit 0
  sleep 0.2
done
echo "server stand-in did not start" >&2; cat target/server.log >&2; exit 1
