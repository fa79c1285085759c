#!/usr/bin/env bash
# Starts the program: MainActivity launched under Robolectric with the stand-ins of stubs/ running,
# and prints what its first screen shows (src/test/java/.../StartProgram.java).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@"
