#!/bin/bash
# The start command: runs the app in its host (Robolectric) from the launcher with the server stand-in, printing each
# screen the app shows and saving it as a PNG under target/screens/.
#   bash build/start.sh                      agree to the privacy agreement
#   bash build/start.sh -Dvipgift.choice=refuse
#   bash build/start.sh -Dvipgift.server=path/to/replies.json
set -euo pipefail; cd "$(dirname "$0")/.."
rm -rf target/screens
bash build/test.sh -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false "$@"
grep -h "^screen: " target/surefire-reports/com.syvetor.vipgift.StartRunner-output.txt 2>/dev/null || true
ls target/screens
