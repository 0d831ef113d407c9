// Stand-in for edtFTPj 2's AdvancedFTPSettings: the connect mode, set on the edtFTPj 1.5.3 FTPClient.
package com.enterprisedt.net.ftp;

public class AdvancedFTPSettings {

	private final FTPClient client;

	AdvancedFTPSettings(FTPClient client) {
		this.client = client;
	}

	public void setConnectMode(FTPConnectMode mode) {
		client.setConnectMode(mode);
	}
}
