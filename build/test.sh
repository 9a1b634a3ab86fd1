#!/bin/bash
# The one command that builds the app and runs all tests, on a fresh machine (x86 or Arm).
set -euo pipefail; cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null; fi
exec mvn -B -q test "$@"
