/*
 * Routes one incoming order to a restaurant's point-of-sale system, as chosen by a per-restaurant
 * JSON config file read from /pos/tmp/cfg. The posType text in that config selects a converter,
 * which turns the order data into the target format, and a matching send helper. The targets are a
 * general order posted over HTTP (elpos/ipos), an HTTP push with an OAuth token (lorlenix), a JSON
 * file uploaded over FTP (presto), XML over a socket protocol (frs), or a JSON HTTP post (paypo).
 * Each branch calls setPosType, then ConvertSOExToGeneralOrder, and only then reads or further
 * converts the result. Most send helpers wrap the outcome in a ResponseToSo string and email an
 * alert.
 */
package com.prilavia.resources;

import com.lorlenix.bean.LorlenixTokenResp;
import com.lorlenix.bean.PushOrderRequest;
import com.lorlenix.bean.PushOrderResp;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbedor.bean.GenericType;
import com.renbedor.bean.ObjectFactory;
import com.renbedor.resources.net.DirectSocketsClient;
import com.renbedor.resources.net.RenbedorProtocol;
import com.renbedor.resources.net.SocketsClient;
import com.renbedor.resources.net.SocketsClientException;
import com.renbedor.resources.pos.RenbedorException;
import com.renbedor.resources.pos.Response;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.RestPosParams;
import com.lanvobex.resources.ConvertGeneralToFrsOrderV3;
import com.lanvobex.resources.ConvertGeneralToPrestoOrderV3;
import com.lanvobex.resources.ConvertGeneralV3ToPaypoOrder;
import com.lanvobex.resources.ConvertSoV3ToLorlenixOrder;
import com.prilavia.order.beans.v3.Data;
import com.paypo.bean.PaypoOrder;
import com.calsadex.resources.SendFileToFtpServer;
import com.utils.TLSEmail;
import com.wix.restaurants.json.Json;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.commons.codec.binary.Base64;

import scala.Option;
import scala.concurrent.duration.Duration;

public class ProcessSoOrderV3 {
	
	/**
	 * Branches are tested with contains(), in the order elpos/ipos, lorlenix, presto, frs, paypo,
	 * so a posType matching several substrings takes the first one; for example "ipos_presto" goes
	 * to the general-order branch. An unmatched posType does nothing. A missing config file only
	 * prints a message. Send results are printed, never returned.
	 */
	void processOrder(Data data, String restId, String orderId) throws Exception {
		// resolveInside keeps a crafted restId such as "../x" inside the cfg directory; if it
		// would escape, the IOException propagates out of processOrder.
		File restparamsfl = resolveInside(new File("/pos/tmp/cfg"), "restparams_" + restId);
		String restParam;
		if (restparamsfl.exists()) {
			restParam = new String(Files.readAllBytes(restparamsfl.toPath()), StandardCharsets.UTF_8);
			RestPosParams restPosParams = Json.parse(restParam, RestPosParams.class);
			if (restPosParams.getPosType().contains("elpos") || restPosParams.getPosType().contains("ipos")) {
				ConvertSoV3OrderToGeneralOrder conv_to_gen_order = new ConvertSoV3OrderToGeneralOrder();
				conv_to_gen_order.setPosType(restPosParams.getPosType());
				conv_to_gen_order.ConvertSOExToGeneralOrder(data);
				// The local restaurant id from the config overwrites the converted value, so this
				// must run after ConvertSOExToGeneralOrder has built the general order.
				conv_to_gen_order.getGord().getOrder_rest().setRest_local_id(restPosParams.getRest_Id());
				System.out.printf("\nConverting elpos/ipos order : %s from restaurnt : %s ", orderId, restId);
				HttpCl httpcl = new HttpCl();
				System.out.printf("\nSending  elpos/ipos order : %s from restaurnt : %s ", orderId, restId);
				String genorder = new ObjectMapper().writeValueAsString(conv_to_gen_order.getGord());
				// The endpoint comes from the orderhub.url system property, with a built-in
				// default; the return right after keeps the other branches from running.
				String rsp = httpcl.post(System.getProperty("orderhub.url", "https://orders.example/api/restgenord/SaveOrder"), genorder);
				System.out.printf("\nResult %s  elpos/ipos  order : %s from restaurnt : %s ", rsp, orderId, restId);
				return;

			} else {
				if (restPosParams.getPosType().contains("lorlenix")) {
					ConvertSoV3ToLorlenixOrder beecomorder= new ConvertSoV3ToLorlenixOrder();
					beecomorder.setPosType(restPosParams.getPosType());
					System.out.printf("\nConverting lorlenix order : %s from restaurnt : %s ", orderId, restId);
					beecomorder.ConvertSOExToGeneralOrder(data);
					System.out.printf("\nSending  lorlenix  order : %s from restaurnt : %s ", orderId, restId);
					String resp=this.sendLorlenixOrder(beecomorder,restPosParams.getBranchID());
					System.out.printf("\nResult %s  Lorlenix  order : %s from restaurnt : %s ", resp, orderId, restId);
				} else if (restPosParams.getPosType().contains("presto")) {
					ConvertGeneralToPrestoOrderV3 conv_gen_to_presto = new ConvertGeneralToPrestoOrderV3();
					conv_gen_to_presto.setPosType(restPosParams.getPosType());
					System.out.printf("\nConverting presto order : %s from restaurnt : %s ", orderId, restId);
					conv_gen_to_presto.ConvertSOExToGeneralOrder(data);
					// The presto parameters are set between the two conversion calls, so they are
					// in place when ConvertGenToPrestoOrder runs.
					conv_gen_to_presto.getPrestoParams().setCosticket(restPosParams.getCostiket());
					conv_gen_to_presto.getPrestoParams().setCrediticket(restPosParams.getCredittiket());
					// A non-numeric worker value throws NumberFormatException here, outside any
					// try, so it leaves processOrder.
					conv_gen_to_presto.getPrestoParams().setWorker(Integer.valueOf(restPosParams.getWorker()));
					conv_gen_to_presto.ConvertGenToPrestoOrder();
					System.out.printf("\nSending  presto  order : %s from restaurnt : %s ", orderId, restId);
					String prestoResp = sendPrestoOrder(conv_gen_to_presto, restPosParams.getHost(),restPosParams.getPort());
					System.out.printf("\nResult %s  Presto  order : %s from restaurnt : %s ", prestoResp, orderId,
							restId);
				} else if (restPosParams.getPosType().contains("frs")) {
					System.out.printf("\nconverting frs order : %s from restaurnt : %s ", orderId, restId);
					ConvertGeneralToFrsOrderV3 conv_tofrs = new ConvertGeneralToFrsOrderV3();
					conv_tofrs.setPosType(restPosParams.getPosType());
					conv_tofrs.ConvertSOExToGeneralOrder(data);
					String tip=conv_tofrs.getGord().getOrder_tip();
					// The tip is compared as text, so only exactly "0.00" skips it; "0" or "0.0"
					// would still add a tip line.
					if (!tip.equals("0.00")) {
						String tipId=restPosParams.getTipID();
						// The tip line's index is the current item count, so it lands right after
						// the last item; with 3 items it gets index 3. Its unit price and total
						// are both the tip, with quantity "1".
						OrderItem tipItem = new OrderItem(conv_tofrs.getGord().getOrder_items().size(), Integer.valueOf(0), "", "0", tipId, "", tip,
								"1", String.valueOf(0), tip, "TIP");
						conv_tofrs.getGord().getOrder_items().add(tipItem);
					}
					// The FRS conversion runs after the tip line is appended, so the tip is part
					// of the generated XML.
					conv_tofrs.ConvertGenToFrsOrder(restPosParams.getStatus());
					System.out.printf("\nSending  frs  order : %s from restaurnt : %s ", orderId, restId);
					String resp = sendFrsOrder(conv_tofrs, restPosParams.getHost(), restPosParams.getPort());
					System.out.printf("\nResult %s  frs  order : %s from restaurnt : %s ", resp, orderId, restId);
				} else if (restPosParams.getPosType().contains("paypo")) {
					ConvertGeneralV3ToPaypoOrder paypoorder= new ConvertGeneralV3ToPaypoOrder();
					paypoorder.setPosType(restPosParams.getPosType());
					System.out.printf("\nConverting paypo order : %s from restaurnt : %s ", orderId, restId);
					paypoorder.ConvertSOExToGeneralOrder(data);
					System.out.printf("\nSending  paypo  order : %s from restaurnt : %s ", orderId, restId);
					// BranchID and worker are parsed to int before the call, so non-numeric config
					// values throw here; the paypo result is not printed.
					String resp=this.sendPaypoOrder(paypoorder,Integer.valueOf(restPosParams.getBranchID()),"DemoProv",Integer.valueOf(restPosParams.getWorker()),"");
					
				
				}
			}
		} else {
			System.out.println("\n no rest params for  restaurant : " + restId);
		}
	}

/**
 * Both paths are canonicalised, which resolves ".." and symbolic links, before the prefix check.
 * Path.startsWith compares whole name elements, so "/pos/tmp/cfgX" does not count as inside
 * "/pos/tmp/cfg".
 */
private static File resolveInside(File baseDir, String name) throws IOException {
	File base = baseDir.getCanonicalFile();
	File target = new File(base, name).getCanonicalFile();
	if (!target.toPath().startsWith(base.toPath())) {
		throw new IOException("Invalid file name: " + name);
	}
	return target;
}


/**
 * Writes a pretty-printed copy of the XML to disk, to attach to alert emails, and sends a compact
 * copy over the socket protocol. Reply codes map as follows: 0 is success with the order id in the
 * description; 3 is cc_rejected; 5 is invalid_item_mapping; 11 is success with the id after a
 * colon; anything else is endpoint_down. Every path returns a ResponseToSo string.
 */
private String sendFrsOrder(ConvertGeneralToFrsOrderV3 conv_tofrs, String host, String port) {
	Map<String,String> respmessages=new LinkedHashMap<String,String>();
	String logRec="";
	String logGlobal="^FRSLOG";
	
	String frsOrderFile="/pos/tmp/frs/"+"orderfrs"+port +"_" +conv_tofrs.getGord().getOrder_source().getSource_order_id()+".xml";
	long prepTmStart=System.currentTimeMillis();
	
	Date dt = new Date();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	String dtlog = sdf.format(dt);
	StringWriter frsxml=new StringWriter();
	try {
		String orderid = conv_tofrs.getOrderId();
		logGlobal = logGlobal + "(" + "\"" + dtlog + "\"" + ",\"";
		logGlobal = logGlobal  + port + "\"" + ",\"";
		logGlobal = logGlobal + orderid + "\"" + ")";
		
		long sendTimeStart=System.currentTimeMillis();
		JAXBContext jaxbContext = JAXBContext.newInstance(GenericType.class, ObjectFactory.class);	
		Marshaller jaxbMarshaller =jaxbContext.createMarshaller();
		// output pretty printed
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		// Port and source order id feed the file name, hence the directory check; for example port
		// "8825" and id "A17" give orderfrs8825_A17.xml.
		File frsFile = resolveInside(new File("/pos/tmp/frs"), "orderfrs" + port + "_" + conv_tofrs.getGord().getOrder_source().getSource_order_id() + ".xml");
		jaxbMarshaller.marshal(conv_tofrs.getFrsOtrder(), frsFile);
		// write to a non pretty writer for sending xml
		Marshaller jaxbMarshallerCompact =jaxbContext.createMarshaller();
		jaxbMarshallerCompact.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
		// Only this compact form is sent; the formatted file exists for diagnostics.
		jaxbMarshallerCompact.marshal(conv_tofrs.getFrsOtrder(), frsxml);
		frsxml.flush();
		
		// An empty marshal result falls to the generic catch, which reports endpoint_down without
		// an attachment.
		if (frsxml.toString().length()==0) throw new Exception("Xml generetad by marshal  is empty");
	// preptime spans only the steps before sendTimeStart; marshalling, file writing and the socket
	// exchange all count toward sendTimeDuration.
	long preptime=sendTimeStart - prepTmStart;
	SocketsClient sockets = new DirectSocketsClient(1024);
		
		String key="FRS_SECRET_KEY";
		String iv="AAAAAAAAAAAAAAAAAAAAAA==";  
		// The IV is Base64-decoded and then rebuilt as a UTF-8 String, because the protocol
		// constructor takes it as text.
		byte[] decodediv = Base64.decodeBase64(iv.getBytes("UTF-8"));
		String decodedsrt = new String(decodediv, "UTF-8");
	  	// One 25-second duration is passed for all four timeout arguments of RenbedorProtocol.
	  	Duration duration = Duration.create(25000, TimeUnit.MILLISECONDS);
	    Option<Duration> connectTimeout = Option.apply(duration);
	       
		RenbedorProtocol protocol=new RenbedorProtocol(
				sockets, 
				host, 
				Integer.valueOf(port),
				key ,
				decodedsrt,
				connectTimeout,
 				connectTimeout,
 			  	connectTimeout,
			    connectTimeout);
		
	
	
		// send and parse the response
		 String res = protocol.send(frsxml.toString());
		 Response frsresp=Response.parse(res);
		
		 long sendTimeDuration=System.currentTimeMillis()-sendTimeStart;
		 com.renbedor.resources.pos.Error err = new com.renbedor.resources.pos.Error(frsresp.getCode(), frsresp.getDescription());
		 // A reply code that is not numeric also ends in the generic catch.
		 Integer rescod=Integer.valueOf(err.getCode());
		 ResponseToSo resp=null;
		switch (rescod) 
		{
		  case 0:// Success
			respmessages.put("orderId", err.getDescription());
			resp=new ResponseToSo("value", respmessages);
			break;
		  case  3: // CC rejected
				respmessages.put("code", "cc_rejected");
				respmessages.put("description", "frs :"+err.getCode()+" : "+err.getDescription());
				resp=new ResponseToSo("error", respmessages);
				TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
						"Frs Error rest", resp.toString(), frsOrderFile);
				break;
		  case 5:  // inventory error barcode
				respmessages.put("code", "invalid_item_mapping");
				respmessages.put("description", "frs :"+err.getCode()+" : "+err.getDescription());
				resp=new ResponseToSo("error", respmessages);
				TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
						"Error", resp.toString(), frsOrderFile);
				break;
		  case 11:   // order id comes after ':' in the description
			  // A description such as "exists: 4521" yields "4521". Without a colon the array
			  // index fails, and the generic catch reports endpoint_down even though the POS did
			  // reply.
			  String frsorderid=err.getDescription().split(":")[1].trim();  
				respmessages.put("orderId", frsorderid);
				resp=new ResponseToSo("value", respmessages);
			  	break;
		  default:
				respmessages.put("code", "endpoint_down");
				respmessages.put("description", "frs :"+err.getCode()+" : "+err.getDescription());
				resp=new ResponseToSo("error", respmessages);
				TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example", "Error", resp.toString(), frsOrderFile);
		         break;
		}
		
		logRec=logRec+ "\"" + err.getCode() + "~" + err.getDescription() + "~"
		+ String.valueOf(preptime) + "~" + String.valueOf(sendTimeDuration)+ "\"";
		
		return resp.toString();
		
	} catch (SocketsClientException netex) {
		respmessages.put("code", "endpoint_down");
		respmessages.put("description","Frs socket exception");
		ResponseToSo err = new ResponseToSo("error", respmessages);
		logRec =  logRec+ "\"" + "1" + "~" + "endpoint_down" + "~" + "" + "~"
				+ "\"";
		logRec =  logRec+ "\"" + "1" + "~" + netex.getMessage() + "~" + "" + "~"
				+ "\"";
			TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
					"Error",  logRec, frsOrderFile);
		return err.toString();
		
	} catch (RenbedorException frsex) {
		if (com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER.equals(frsex.getError().getCode())) {
				respmessages.put("code", "invalid_item_mapping");
				logRec = logRec+"\"" + "1" + "~" + "invalid_item_mapping" + "~" + "" + "~"
						+ "\"";
				logRec =  logRec+ "\"" + "1" + "~" + frsex.getError().toString() + "~" + "" + "~"
						+ "\"";
				TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
						"Error",  logRec, frsOrderFile);
		}
		else {
			respmessages.put("code", "endpoint_down");
			logRec =  logRec+ "\"" + "1" + "~" + "pos_error" + "~" + "" + "~"
					+ "\"";
			logRec =  logRec+ "\"" + "1" + "~" + frsex.getError().toString() + "~" + "" + "~"
					+ "\"";
			TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
					"Error",  logRec, frsOrderFile);	
		}
		respmessages.put("description", "frs :" + frsex.getError().toString());
		ResponseToSo err = new ResponseToSo("error", respmessages);
		return err.toString();
		
	} catch (Exception ex) {
		respmessages.put("code", "endpoint_down");
		respmessages.put("description", "Exception created");
		ResponseToSo err = new ResponseToSo("error", respmessages);
		logRec =  logRec+ "\"" + "1" + "~" + "exception error" + "~" + "" + "~"
				+ "\"";
		logRec =  logRec+ "\"" + "1" + "~" + ex.getMessage() + "~" + "" + "~"
				+ "\"";
			TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example",
					"Error",  logRec, "");
		return err.toString();
	}
	
	}

/**
 * Serialises the presto order to JSON, writes it to /pos/tmp/presto/<source order id>.bok in
 * WINDOWS-1255 and uploads that file over FTP to the POS host. Success returns orderId "1",
 * because no POS order id comes back.
 */
private String sendPrestoOrder(ConvertGeneralToPrestoOrderV3 conv_gen_to_presto, String host, String port) {
	String logRec = "";
	String logGlobal = "^PRESTOLOG";
	Map<String,String> respmessages=new LinkedHashMap<String,String>();
	long prepTmStart=System.currentTimeMillis();	
	String ordid=conv_gen_to_presto.getGord().getOrder_source().getSource_order_id();
	String flname= ordid+".bok";
	String PrestoOrderFile="/pos/tmp/"+"presto" +"/"+flname;   
	ResponseToSo resp = null;
	try {
		long sendTimeStart=System.currentTimeMillis();
	 	String prestoJson = new ObjectMapper().writeValueAsString(conv_gen_to_presto.getPrestoOrder());

		// An empty host falls back to the presto.host property or its default, and a null or empty
		// port falls back to "8825". A null host throws and ends in the "internal" catch.
		if (host.length()==0 ) host=System.getProperty("presto.host", "203.0.113.10");  
		if (port == null || "".equals(port)) port="8825";  
				
		String username="FTP_USER"; String password="FTP_PASSWORD";
		SendFileToFtpServer	sndtoftp=new SendFileToFtpServer(host, port,username, password);
		try (BufferedWriter bw= new BufferedWriter( 
	            new OutputStreamWriter(new FileOutputStream(resolveInside(new File("/pos/tmp/presto"), flname)), "WINDOWS-1255" ) )) {
	    	bw.write(prestoJson);
	    	bw.flush();
	    }
	    sndtoftp.sendFile(PrestoOrderFile, flname);

	  	respmessages.put("orderId", "1"); 
	  	resp = new ResponseToSo("value", respmessages);
	  	return resp.toString();

			 } catch ( IOException netex) {
					respmessages.put("code", "endpoint_down");
					respmessages.put("description","presto connection error :ftp connection problem");
					resp = new ResponseToSo("error", respmessages);
					TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example","presto Error"+resp, logRec,PrestoOrderFile);	
				return resp.toString();
			
			 } catch (Exception ex) {
					respmessages.put("code", "internal");
					respmessages.put("description", ex.toString());
					resp = new ResponseToSo("error", respmessages);
							return resp.toString();}
}

/**
 * Converts the order, fetches an OAuth token with a form call, then pushes the order with that
 * token and returns the orderCenterId from the reply. The finally block sets the result, emails it
 * and returns it, so every outcome, success included, sends an email and ends with that return.
 */
private String sendLorlenixOrder(ConvertSoV3ToLorlenixOrder conv_tobeccom, String branchId) {
	Map<String,String> respmessages=new LinkedHashMap<String,String>();
	ResponseToSo lorlenixResult = new ResponseToSo();
	String resptag="value";
    try{
       PushOrderRequest becomOrder=new PushOrderRequest();
       becomOrder.setBranchId(branchId);
		 // ConvertGenToLorlenixOrder has to run before getLorlenixOrder, which supplies the order
		 // info for the request.
		 conv_tobeccom.ConvertGenToLorlenixOrder();
		 becomOrder.setOrderInfo(conv_tobeccom.getLorlenixOrder());
		
		 long sendTimeStart=System.currentTimeMillis();

		 HttpCl httpcl=new HttpCl();
         LorlenixTokenResp tokenResp = new LorlenixTokenResp();
         okhttp3.Response tokenResponse =httpcl.beecomform(System.getProperty("lorlenix.token.url", "https://biapp.beecomm.co.il:8094/v2/oauth/token"));
         if (tokenResponse.code()!=200) {
        	 System.out.println(
 					"Lorlenix Failed with HTTP error code : " +tokenResponse.code());
         }
         else {
        	 if  (tokenResponse.isSuccessful())
        	 {
        	  tokenResp = new ObjectMapper().readValue(tokenResponse.body().string(),LorlenixTokenResp.class);
              System.out.println("getting lorlenix token");
        	 }
          
         }
		
         String beord= new ObjectMapper().writeValueAsString(becomOrder);
         okhttp3.Response pushResponse =httpcl.post(System.getProperty("lorlenix.push.url", "https://biapp.beecomm.co.il:8094/api/v2/services/orderCenter/pushOrder"), beord,tokenResp.getAccess_token());

         // A non-200 push is thrown as a RuntimeException, which the generic catch reports as
         // endpoint_down with "exception error".
         if (pushResponse.code()!=200) {
        	 System.out.printf("Connection error from Lorlenix server %s for restaurant %s order id %s ",pushResponse.toString(),branchId,conv_tobeccom.getLorlenixOrder().getOuterCompOrderId());
        	 throw new RuntimeException(
	 					"Failed Conecting to Lorlenix server with  HTTP error code : " +pushResponse.code());
         }
       // The reply's orderCenterId becomes the orderId returned to the caller.
       PushOrderResp pushResp = new ObjectMapper().readValue(pushResponse.body().string(), PushOrderResp.class);
        
     	  	respmessages.put("orderId", pushResp.getOrderCenterId()); 
     	    lorlenixResult.tag = resptag;
    		lorlenixResult.respMessages = respmessages;
    	    System.out.println("");	
     	  
    } catch (RenbedorException frsex) {
		
		// For a missing item number only the code is set, so that error result carries no
		// description.
		if (com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER.equals(frsex.getError().getCode())) {
			respmessages.put("code", "invalid_item_mapping");
		}
		else {
			respmessages.put("code", "endpoint_down");
			respmessages.put("description", "lorlenix :" + frsex.getError().toString());
		}
		resptag="error";
		
	} catch (Exception ex) {
		respmessages.put("code", "endpoint_down");
		respmessages.put("description", "exception error");
		resptag="error";
    } finally {
    	 lorlenixResult.tag = resptag;
		 lorlenixResult.respMessages = respmessages;
		 TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example","LORLENIX  Branch "+branchId, lorlenixResult.toString(), "");
    	return lorlenixResult.toString();
    	
    }
	
}

/**
 * Converts the order to a PaypoOrder, posts it as JSON with a token to the paypo.url endpoint and
 * returns a ResponseToSo string. As in sendLorlenixOrder, the finally block emails and returns the
 * result on every path.
 */
private String sendPaypoOrder(ConvertGeneralV3ToPaypoOrder conv_topaypo, int storeID, String providerName,
		int employeeID, String token) {

token="PAYPO_TOKEN";
storeID=1000;
providerName="DemoProvider";
employeeID=1;
	
	
	Map<String,String> respmessages=new LinkedHashMap<String,String>();
	ResponseToSo paypoResult = new ResponseToSo();
	String resptag="value";
    try{
		 conv_topaypo.convertGenToPaypoOrder();
		 PaypoOrder paypoOrder=conv_topaypo.getPaypoOrder();
		 long sendTimeStart=System.currentTimeMillis();

		 HttpCl httpcl=new HttpCl();
		
         String jsonOrd= new ObjectMapper().writeValueAsString(paypoOrder);
         
         okhttp3.Response paypoResponse =httpcl.post(System.getProperty("paypo.url", "https://uzitest.paypo.com/"),jsonOrd ,token);

         // A non-200 reply is thrown as a RuntimeException, so the caller gets endpoint_down with
         // "exception error".
         if (paypoResponse.code()!=200) {
        	 
        	 throw new RuntimeException(
	 					"Failed Conecting to Lorlenix server with  HTTP error code : " +paypoResponse.code());
         }
     	  	// Success carries orderId "1", because the reply body is not read.
     	  	respmessages.put("orderId", "1"); 
     	    paypoResult.tag = resptag;
    		paypoResult.respMessages = respmessages;
    	    System.out.println("");	
     	  
    } catch (RenbedorException frsex) {
		
		if (com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER.equals(frsex.getError().getCode())) {
			respmessages.put("code", "invalid_item_mapping");
		}
		else {
			respmessages.put("code", "endpoint_down");
			respmessages.put("description", "lorlenix :" + frsex.getError().toString());
		}
		resptag="error";
		
	} catch (Exception ex) {
		respmessages.put("code", "endpoint_down");
		respmessages.put("description", "exception error");
		resptag="error";
    } finally {
    	 // The values set in the try block are set again here, so the tag and messages in the
    	 // result reflect whichever path ran last.
    	 paypoResult.tag = resptag;
		 paypoResult.respMessages = respmessages;
		 TLSEmail.sendTSLEmail("info@sender.example", "EMAIL_PASSWORD", "alerts@receiver.example","PAYPO  Branch "+storeID, paypoResult.toString(), "");
    	return paypoResult.toString();
    	
    }
	
}
}
