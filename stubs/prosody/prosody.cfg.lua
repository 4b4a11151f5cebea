-- Prosody config for the private XMPP push server (stands in for the app server's OpenFire), started by appserver.Prosody.
-- Run: PROSODY_RUN_DIR=<folder in target/> prosody -F --config stubs/prosody/prosody.cfg.lua
-- Data, pid and log go to $PROSODY_RUN_DIR (default target/prosody, relative to the working folder).

-- Runs in the foreground: -F on the command line (prosody 0.12 deprecates the daemonize option).

local run_dir = os.getenv("PROSODY_RUN_DIR") or "target/prosody"

-- the tests and CI run as root; this private server listens on 127.0.0.1 only
run_as_root = true

data_path = run_dir .. "/data"
certificates = run_dir -- none: no TLS
pidfile = run_dir .. "/prosody.pid"
log = {
	{ levels = { min = "info" }, to = "file", filename = run_dir .. "/prosody.log" };
}

-- c2s on 127.0.0.1:5222 only: no s2s, http, proxy or admin listeners
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = {}
s2s_ports = {}
s2s_direct_tls_ports = {}
modules_enabled = { "roster", "saslauth", "disco", "register", "ping" }
modules_disabled = { "s2s", "s2s_auth_certs" }

-- smack 3.1.0 without TLS: SASL PLAIN on the plain connection, legacy session establishment (mod_saslauth offers it)
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

-- OfUser.html makes each device's account by in-band registration from 127.0.0.1
allow_registration = true

VirtualHost "appserver.example"
