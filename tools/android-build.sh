#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class paths, and makes R and the resource table with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    mkdir -p $out
    for a in $t/aar/$kind/*.aar; do
        d=$t/aar-x/$kind/$(basename $a .aar)
        mkdir -p $d
        unzip -qo $a -d $d
        unzip -qo $d/classes.jar -d $out
        for j in $d/libs/*.jar; do
            [ -f $j ] && unzip -qo $j -d $out
        done
    done
done
# aapt v1 reads <id name="..."/> in a values file as an error.
sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' $t/aar-x/main/*/res/values/values.xml
res=""
packages=""
for d in $t/aar-x/main/*; do
    [ -d $d/res ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    # These two keep their R classes, with fixed numbers, in src/main/java.
    case $p in
        androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
        *) packages="$packages${packages:+:}$p" ;;
    esac
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/app.ap_ --extra-packages $packages
# Robolectric finds the manifest and the resources through this file on the test class path.
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.lanlevio.app
PROPS
