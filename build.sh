#!/bin/bash
# Builds the app and runs its tests.
set -e
mkdir -p target
cd target
s=../src/main c=node_modules/@capacitor/android/capacitor/src/main
npm i @capacitor/android@6.2.1
printf '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>%s</dependencies></project>' "$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.6.1 aar androidx.lifecycle lifecycle-process 2.6.1 aar androidx.core core 1.12.0 aar androidx.activity activity 1.8.0 aar androidx.fragment fragment 1.6.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.12.1 aar org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar)" >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar; do unzip -qo $a -d ${a%.aar}; done
for r in lib/*/res $c/res $s/res; do aapt2 compile --dir $r -o $((i++)).zip; done
awk '/class/{t=$5}/int/{n=$4;if(t=="style")gsub("_",".",n);printf "com.dallara.yanpos:%s/%s=0x%x\n",t,n,$6}' $s/java/com/dallara/yanpos/R.java >ids
aapt2 link -o app.apk -I lib/android-all-*.jar --manifest $s/AndroidManifest.xml -A $s/assets -A $c/assets --stable-ids ids --java . --custom-package com.getcapacitor.android $(sed -n 's/.*package="\([^"]*\)".*/--extra-packages \1/p' lib/*/AndroidManifest.xml) *.zip
cp=$(find lib -name '*.jar' | paste -sd:)
javac -d . -cp $cp $(find ../src . -name '*.java')
java -cp .:../src/test/resources:$cp org.junit.runner.JUnitCore com.dallara.yanpos.MainActivityTest
