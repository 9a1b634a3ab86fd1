#!/bin/bash
# Unpacks each AAR the build depends on and puts its classes where javac and surefire find them.
set -euo pipefail
target=$1; classes=$target/classes; mkdir -p "$classes" "$target/aars"; shopt -s nullglob
for d in "$target"/aars/*/; do [ -f "$target/aar-files/$(basename "$d").aar" ] || rm -rf "$d"; done   # dependencies dropped since the last build
for aar in "$target"/aar-files/*.aar; do
  d=$target/aars/$(basename "$aar" .aar)
  [ "$d" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do (cd "$classes" && jar xf "$j"); done
done
rm -rf "$classes/META-INF"
