#!/usr/bin/env bash
# Build step that Maven runs (see pom.xml): Maven puts no AAR on a class path, so this puts the
# classes of each AAR (copied to target/aar by the dependency plugin) into target/classes and
# links the AARs' res/ with the app's own through Debian's aapt into target/resources.ap_ and
# the R classes. "after-compile" puts androidx.fragment's own FragmentStore back in place of
# the compile-only stand-in of stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
if [ "${1:-}" = after-compile ]; then
  unzip -o -q "$t"/aar-x/fragment-*/classes.jar 'androidx/fragment/app/FragmentStore.class' -d "$t"/classes
  exit 0
fi
# androidx.recyclerview and androidx.savedstate get no R: the project has its own classes there.
packages=com.root.dev.explorer
res=()
rm -rf "$t"/aar-x && mkdir -p "$t"/classes "$t"/aar-x "$t"/generated-sources/r
for aar in "$t"/aar/*.aar; do
  d="$t"/aar-x/$(basename "$aar" .aar)
  unzip -o -q "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -o -q "$jar" -d "$t"/classes
  done
  if [ -d "$d"/res ]; then
    # Debian's aapt reads no <id name="x"/>.
    find "$d"/res -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d"/res)
  fi
  package=$(grep -o 'package="[^"]*"' "$d"/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  case "$package" in
    androidx.recyclerview|androidx.savedstate) ;;
    *) [ -s "$d"/R.txt ] && packages=$packages:$package ;;
  esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$t"/generated-sources/r -F "$t"/resources.ap_
# RecyclerView's class file names androidx.recyclerview.R as the outer class of R$styleable, so
# javac needs a class R there; it holds nothing.
mkdir -p "$t"/generated-sources/r/androidx/recyclerview
echo 'package androidx.recyclerview; public final class R {}' > "$t"/generated-sources/r/androidx/recyclerview/R.java
