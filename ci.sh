#!/usr/bin/env bash
# The test command from a clean clone: Debian's aapt (v1) and API 29 framework-res, then Maven.
# Tests that need the stand-in server (stubs/server) start it themselves on a free local port.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B test "$@"
