#!/usr/bin/env bash
# Test hosts: installs what is missing, gives the current user a key pair that its own
# authorized_keys accepts, and starts Debian's sshd on the loopback addresses that the tests
# and the example name as nodes. It can run twice; a running sshd is left alone.
set -eu
NODES="127.0.0.1 127.0.0.2 127.0.0.3"
need=""
for p in sshd:openssh-server ssh:openssh-client ping:iputils-ping sudo:sudo xauth:xauth zip:zip unzip:unzip \
         in.rshd:rsh-redone-server netkit-rsh:rsh-client inetd:openbsd-inetd; do
  command -v "${p%%:*}" >/dev/null 2>&1 || [ -x "/usr/sbin/${p%%:*}" ] || need="$need ${p#*:}"
done
if [ -n "$need" ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $need >/dev/null
fi

mkdir -p ~/.ssh && chmod 700 ~/.ssh
[ -f ~/.ssh/id_rsa ] || ssh-keygen -q -t rsa -b 3072 -N '' -f ~/.ssh/id_rsa
touch ~/.ssh/authorized_keys && chmod 600 ~/.ssh/authorized_keys
grep -qF "$(cat ~/.ssh/id_rsa.pub)" ~/.ssh/authorized_keys || cat ~/.ssh/id_rsa.pub >> ~/.ssh/authorized_keys

if ! pgrep -x sshd >/dev/null; then
  mkdir -p /run/sshd
  [ -f /etc/ssh/ssh_host_ed25519_key ] || ssh-keygen -A
  /usr/sbin/sshd $(for n in $NODES; do printf ' -o ListenAddress=%s' "$n"; done)
fi

# riuser: a user with a password and sudo rights, reached with the current user's key and its
# own; nokeyuser: a user that no key reaches
id riuser >/dev/null 2>&1 || useradd -m -s /bin/bash -G sudo riuser
echo 'riuser:riuser-pw' | chpasswd
install -d -m 700 -o riuser -g riuser ~riuser/.ssh
[ -f ~riuser/.ssh/id_rsa ] || su riuser -c "ssh-keygen -q -t rsa -N '' -f ~riuser/.ssh/id_rsa"
cat ~/.ssh/id_rsa.pub ~riuser/.ssh/id_rsa.pub > ~riuser/.ssh/authorized_keys
chown riuser:riuser ~riuser/.ssh/authorized_keys && chmod 600 ~riuser/.ssh/authorized_keys
id nokeyuser >/dev/null 2>&1 || useradd -m -s /bin/bash nokeyuser

# a node whose address resolves to another name
grep -q ' ri-node4$' /etc/hosts || echo '127.0.0.4 ri-node4' >> /etc/hosts

# rsh: Debian's inetd runs in.rshd; root, riuser and nokeyuser trust the current user from these
# hosts (nokeyuser is reached by rsh alone)
for u in root riuser nokeyuser; do
  h=$(getent passwd $u | cut -d: -f6)
  printf "%s $(id -un)\n" localhost "$(hostname)" $NODES > $h/.rhosts
  chown $u $h/.rhosts && chmod 600 $h/.rhosts
done
pgrep -x inetd >/dev/null || /usr/sbin/inetd
