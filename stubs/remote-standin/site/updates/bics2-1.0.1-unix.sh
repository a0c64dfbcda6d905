#!/bin/sh
# Stands in for the installer of an application update served by the remote hosting; it installs nothing.
echo "Stand-in installer for version 1.0.1: nothing to install."
