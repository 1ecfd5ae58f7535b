#!/usr/bin/env bash
# Starts the app as its host would (Robolectric as the device, the stand-in server on this machine) and prints
# the splash outcome, the page it loaded and the requests the server received.
# Usage: bash stubs/start.sh [data file]   (default stubs/server/api-data.json; see StandinServer for its keys)
set -euo pipefail
cd "$(dirname "$0")/.."
data="$(realpath "${1:-stubs/server/api-data.json}")"
bash ci.sh -q -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dchefgo.data="$data" 2>&1 \
  | grep -E '^(stand-in server|splash|page loaded|server received):'
