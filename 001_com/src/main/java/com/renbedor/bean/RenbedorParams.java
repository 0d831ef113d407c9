/*
 * Gathers, for one restaurant id, the branch id, the POS address and the delivery fee item by
 * running an M read against the W3SOR2FRS global for each. Each lookup opens its own DBConnector,
 * inserts the id through quoteM and throws when the reply is "[]". The remaining fields are plain
 * properties set through setters.
 */
package com.renbedor.bean;

import com.elnorel.resources.DBConnector;

import java.util.LinkedHashMap;
import java.util.Map;

public class RenbedorParams {

	private String restSoId;
	private String restRenbedorId;
	private String branchRenbeDorId;
	private String branchIpAddr;
	private String restDeliveryFeeItem;

	public RenbedorParams() {
		super();

	}

	/**
	 * Performs three database lookups and throws if any of them returns "[]"; restRenbedorId is
	 * assigned to itself, so it stays null.
	 */
	public RenbedorParams(String restSoId) throws Exception {
		super();
		this.restSoId = restSoId;
		// The lookups run in this order, so a missing branch record fails before the IP or the fee
		// item is read, and no object is returned.
		this.branchRenbeDorId = getBranchFrsId(restSoId);
		this.restRenbedorId = this.restRenbedorId;
		this.branchIpAddr = getPosIpAdrr(restSoId);
		this.restDeliveryFeeItem = getDlvFeeItem(restSoId);
	}

	// Doubles quotes so the value stays inside an M string literal
	private static String quoteM(String value) {
		// A null id stays null, and string concatenation in the lookups then inserts the text null
		// as the subscript.
		return value == null ? null : value.replace("\"", "\"\"");
	}

	private String getPosIpAdrr(String restSoId) throws Exception {

		DBConnector dbc = new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<String, String>();
		// Reads the IP subnode under the restaurant's subscript; any reply other than "[]" is
		// returned unchanged as the address.
		String pos_ip = dbc.execute("W $G(^W3SOR2FRS(\"" + quoteM(restSoId) + "\",\"IP\"))", global_map);
		if (pos_ip.equals("[]"))
			throw new Exception("Error Get POS IP Address");
		return pos_ip;
	}

	private String getBranchFrsId(String restSoId) throws Exception {
		DBConnector dbc = new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<String, String>();
		// Unlike the other two lookups, this reads the top node of the subscript and names the
		// global's namespace through an extended reference computed by $$^W3MAIN.
		String resp = dbc.execute("W $G(^[$$^W3MAIN]W3SOR2FRS(\"" + quoteM(restSoId) + "\")) ", global_map);
		if (resp.equals("[]"))
			throw new Exception("Restaurant not connected to POS DB");
		return resp;
	}

	private String getDlvFeeItem(String restSoId) throws Exception {
		DBConnector dbc = new DBConnector();
		Map<String, String> global_map = new LinkedHashMap<String, String>();
		String resp = dbc.execute("W $G(^W3SOR2FRS(\"" + quoteM(restSoId) + "\",\"DLVFEEITEM\"))", global_map);
		if (resp.equals("[]"))
			throw new Exception("Delivery Fee Item not set in DB");
		return resp;
	}

	/**
	 * Alias for getRestSoId.
	 */
	public String getRestId() {
		return getRestSoId();
	}

	public void setRestSoId(String restSoId) {
		this.restSoId = restSoId;
	}

	public String getBranchIpAddr() {
		return branchIpAddr;
	}

	public void setBranchIpAddr(String branchIpAddr) {
		this.branchIpAddr = branchIpAddr;
	}

	public String getRestDeliveryFeeItem() {
		return restDeliveryFeeItem;
	}

	public void setRestDeliveryFeeItem(String restDeliveryFeeItem) {
		this.restDeliveryFeeItem = restDeliveryFeeItem;
	}

	public String getRestSoId() {
		return restSoId;
	}

	public String getRestRenbedorId() {
		return restRenbedorId;
	}

	public void setRestRenbedorId(String restRenbedorId) {
		this.restRenbedorId = restRenbedorId;
	}

	public String getBranchRenbeDorId() {
		return branchRenbeDorId;
	}

	public void setBranchRenbeDorId(String branchRenbeDorId) {
		this.branchRenbeDorId = branchRenbeDorId;
	}

}
