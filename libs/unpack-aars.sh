#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies left in $1/aars: its classes (and the jars it bundles)
# go into this module's classes, its resources, R.txt and manifest stay in $1/aar/<name>.
set -e
target=$1
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir" "$target/classes"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$target/classes"
    done
done
true
