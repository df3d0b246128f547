#!/usr/bin/env bash
# The start (README): the portal stand-in of stubs/ on loopback with the resource package made from
# stubs/res, then the app launched by its host, Robolectric, with external storage at /sdcard.
set -e
cd "$(dirname "$0")"
mkdir -p target/portal/ad /sdcard
(cd stubs/res && jar cfM ../../target/portal/ad/20131214174001sa.zip *)
java stubs/PortalServer.java target/portal 18080 &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/18080) 2>/dev/null; do sleep 0.2; done
mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
