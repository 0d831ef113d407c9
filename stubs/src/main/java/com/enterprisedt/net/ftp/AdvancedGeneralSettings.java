// Stand-in for edtFTPj 2's AdvancedGeneralSettings: the control encoding, set on the edtFTPj 1.5.3
// FTPClient.
package com.enterprisedt.net.ftp;

public class AdvancedGeneralSettings {

	private final FTPClient client;

	AdvancedGeneralSettings(FTPClient client) {
		this.client = client;
	}

	public void setControlEncoding(String encoding) throws FTPException {
		client.setControlEncoding(encoding);
	}
}
