#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aar, puts their classes into target/classes, and compiles the manifest and the resources
# (the app's and each AAR's) with Debian's aapt into target/gen (R) and target/resources.ap_.
set -e
cd "$(dirname "$0")"
rm -rf target/aarx target/gen; mkdir -p target/aarx target/gen target/classes
for a in target/aar/*.aar; do
  n=$(basename "$a" .aar); mkdir -p target/aarx/$n; unzip -q -o "$a" -d target/aarx/$n
  [ -f target/aarx/$n/classes.jar ] && unzip -q -o target/aarx/$n/classes.jar -d target/classes
done
rm -rf target/classes/META-INF
# aapt v1 rejects <id name="x"/> in library values files.
for f in $(grep -rl '<id name' target/aarx/*/res/values*/ || true); do
  sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
done
S=""; P=""
for d in target/aarx/*/; do
  [ -d $d/res ] && S="$S -S $d/res" && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen \
  --extra-packages "${P#:}" -F target/resources.ap_
