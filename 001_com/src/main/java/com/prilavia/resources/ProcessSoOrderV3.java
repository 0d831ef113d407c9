/*
 * Sends one order to a restaurant's point-of-sale backend, chosen by that restaurant's JSON config
 * file restparams_<restId>. processOrder checks posType substrings in a fixed order: elpos/ipos,
 * then lorlenix, then presto, then frs. It runs the matching converter and then, except for
 * elpos/ipos, a private send helper. Each helper catches its own exceptions and returns a
 * ResponseToSo string: tag "value" with an orderId, or tag "error" with a code and a description.
 * processOrder only prints that string. fileInDir keeps every file this class reads or writes
 * directly inside a fixed directory.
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
import com.lanvobex.resources.ConvertSoV3ToLorlenixOrder;
import com.prilavia.order.beans.v3.Data;
import com.calsadex.resources.SendFileToFtpServer;
import com.utils.TLSEmail;
import com.wix.restaurants.json.Json;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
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
	 * Without a config file the method returns silently. A posType matching none of the substrings
	 * also does nothing. Exceptions from reading the config or from the converters are not caught
	 * here and propagate to the caller.
	 */
	void processOrder(Data data, String restId, String orderId) throws Exception {
		// fileInDir rejects a restId that would leave /pos/tmp/cfg, such as "../x" or "a/b", by
		// throwing IllegalArgumentException.
		File restparams = fileInDir("/pos/tmp/cfg", "restparams_"+restId); 
        if (restparams.exists()) {
        	InputStream is = new FileInputStream(restparams);
            RestPosParams restPosParams =Json.mapper.readValue(is, RestPosParams.class);
            is.close();
            // The checks use contains() and run in order, so the first match wins: a posType such
            // as "ipos_presto" takes this branch and never reaches presto.
            if (restPosParams.getPosType().contains("elpos") || restPosParams.getPosType().contains("ipos")) {
        		//post the general order to the order api

				ConvertSoV3OrderToGeneralOrder conv_to_gen_order = new ConvertSoV3OrderToGeneralOrder();
				conv_to_gen_order.setPosType(restPosParams.getPosType());
        		conv_to_gen_order.ConvertSOExToGeneralOrder(data);
				ObjectMapper om = new ObjectMapper();
				HttpCl httpcl = new HttpCl();
				// The general order is posted as JSON and the reply is only printed; its content
				// does not change what happens next.
				String resp = httpcl.post("https://order-hub.example/api/restgenord/SaveOrder",om.writeValueAsString(conv_to_gen_order.getGord()));
				System.out.printf("\nResult %s  elpos/ipos  order : %s from restaurnt : %s ", resp, orderId, restId);
        	}
        	else if (restPosParams.getPosType().contains("lorlenix")) {
        		ConvertSoV3ToLorlenixOrder beecomorder = new ConvertSoV3ToLorlenixOrder();
				beecomorder.setPosType(restPosParams.getPosType());
        		beecomorder.ConvertSOExToGeneralOrder(data);
        		// Only the first conversion step runs here, because sendLorlenixOrder performs
        		// ConvertGenToLorlenixOrder itself.
        		String resp = sendLorlenixOrder(beecomorder, restPosParams.getBranchID());
        		System.out.printf("\nResult %s  Lorlenix  order : %s from restaurnt : %s ", resp, orderId, restId);
        	}
        	else if (restPosParams.getPosType().contains("presto")) {
            	ConvertGeneralToPrestoOrderV3 conv_gen_to_presto = new ConvertGeneralToPrestoOrderV3();
				conv_gen_to_presto.setPosType(restPosParams.getPosType());
            	conv_gen_to_presto.ConvertSOExToGeneralOrder(data);
				conv_gen_to_presto.getPrestoParams().setCosticket(restPosParams.getCostiket());
				conv_gen_to_presto.getPrestoParams().setCrediticket(restPosParams.getCredittiket());
				// Integer.valueOf throws NumberFormatException for a non-numeric worker, and that
				// escapes processOrder.
				conv_gen_to_presto.getPrestoParams().setWorker(Integer.valueOf(restPosParams.getWorker()));
				conv_gen_to_presto.ConvertGenToPrestoOrder();
            	String resp = sendPrestoOrder(conv_gen_to_presto, restPosParams.getHost(), restPosParams.getPort());
            	System.out.printf("\nResult %s  Presto  order : %s from restaurnt : %s ", resp, orderId, restId);
            }
        	else if (restPosParams.getPosType().contains("frs")) {
        		ConvertGeneralToFrsOrderV3 conv_tofrs = new ConvertGeneralToFrsOrderV3();
				conv_tofrs.setPosType(restPosParams.getPosType());
        		conv_tofrs.ConvertSOExToGeneralOrder(data);
            conv_tofrs.ConvertGenToFrsOrder(restPosParams.getStatus());
				//add tip to order
					String tip=conv_tofrs.getGord().getOrder_tip();
				// Only the exact text "0.00" skips the tip, so "0" or "0.0" still adds a tip line.
				if (!tip.equals("0.00")) { 
					String tipId = restPosParams.getTipID();
						// The tip line's index is the current item count: with three items it gets
						// index 3 and becomes the fourth entry. Its price and total are both the
						// tip amount.
						OrderItem tipItem = new OrderItem(conv_tofrs.getGord().getOrder_items().size(), 0, "", "0", tipId, "", tip, "1", "0", tip, "TIP");
						conv_tofrs.getGord().getOrder_items().add(tipItem);
					}
        		String resp = sendFrsOrder(conv_tofrs, restPosParams.getHost(), restPosParams.getPort());
        		System.out.printf("\nResult %s  frs  order : %s from restaurnt : %s ", resp, orderId, restId);
        	} 
        	
         }
	}
	
	/**
	 * Marshals the FRS order twice: an indented copy to a file, and a compact string that is sent
	 * over a socket through RenbedorProtocol. The parsed reply code is then mapped to a
	 * ResponseToSo. logRec gathers code~description~timing fields, and the exception paths email
	 * it.
	 */
	private String sendFrsOrder(ConvertGeneralToFrsOrderV3 conv_tofrs, String host, String port ) {
	
			 
		String logRec = "";
		String logGlobal = "^FRSLOG";
		RenbedorProtocol protocol = null ;
		SocketsClient sockets;
		Map<String, String> respmessages = new LinkedHashMap<String, String>();
		ResponseToSo resp;
		Response frsresp;
		long sendTimeDuration;
		long preptime;
		long prepTmStart = System.currentTimeMillis();
		Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dtlog = sdf.format(dt);
		try {
			String orderid = conv_tofrs.getOrderId();
			// Builds ^FRSLOG("yyyyMMdd","<port>","<orderid>") from the date, the port and the
			// converter's order id.
			logGlobal = logGlobal + "(" +   "\"" + dtlog + "\"" + ",\"";
			logGlobal = logGlobal + port + "\"" + ",\"";
			logGlobal = logGlobal + orderid + "\"" + ")";
			
			long sendTimeStart = System.currentTimeMillis();
		
            JAXBContext jaxbContext = JAXBContext.newInstance(GenericType.class,ObjectFactory.class);			   
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
		    jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		    // Writes the file orderfrs<port>_<sourceOrderId>.xml. A source id containing a path
		    // separator makes fileInDir throw, and the generic catch reports that as
		    // endpoint_down.
		    jaxbMarshaller.marshal(conv_tofrs.getFrsOtrder(), fileInDir("/pos/tmp", "orderfrs" + port + "_" +  conv_tofrs.getGord().getOrder_source().getSource_order_id() + ".xml"));
		    Marshaller jaxbMarshallerCompact = jaxbContext.createMarshaller();
		    jaxbMarshallerCompact.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
			StringWriter frsxml = new StringWriter();
            jaxbMarshallerCompact.marshal(conv_tofrs.getFrsOtrder(), frsxml);
            frsxml.flush();
			// An empty marshalled string is thrown as an Exception before any socket is opened.
			if(frsxml.toString().length() == 0) {
				throw new Exception("Xml generetad by marshal  is empty");
			} 
		    
			sockets = new DirectSocketsClient(1024);
			String key = "FRS_PROTOCOL_KEY";
	    	String iv = "AAAAAAAAAAAAAAAAAAAAAA==";
	    	byte[] decodediv = Base64.decodeBase64(iv.getBytes("UTF-8"));
	    	String decodedsrt = new String(decodediv, "UTF-8");
			// This one 25-second Duration is passed for all four timeout parameters of the
			// protocol.
			Option<Duration> connectTimeout = Option.apply(Duration.create(25000L, TimeUnit.MILLISECONDS));
			protocol = new RenbedorProtocol(sockets, host, Integer.valueOf(port), key, decodedsrt, connectTimeout, connectTimeout, connectTimeout, connectTimeout);
			
			String res = protocol.send(frsxml.toString());
			frsresp = Response.parse( res );
			sendTimeDuration = System.currentTimeMillis() - sendTimeStart;
			com.renbedor.resources.pos.Error err= new com.renbedor.resources.pos.Error(frsresp.getCode(), frsresp.getDescription());
			
			// A reply code that is not numeric makes Integer.valueOf throw, and the last catch
			// turns that into endpoint_down.
			Integer rescod=Integer.valueOf(err.getCode());
			// Codes 0 and 11 count as success. Code 3 maps to cc_rejected and code 5 to
			// invalid_item_mapping; any other code maps to endpoint_down. Every error case also
			// emails support.
			switch (rescod) {
			case 0:   // set ok  
				respmessages.put("orderId", err.getDescription());
				resp = new ResponseToSo("value", respmessages );
				break;	
			case 3: //fail cc   			
				respmessages.put("code", "cc_rejected");
				respmessages.put("description", "frs :" + err.getCode() + " : " + err.getDescription());
				resp = new ResponseToSo("error", respmessages );
				TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", resp.toString(),"");
				break;
			case 5:  //item mapping failure
				respmessages.put("code", "invalid_item_mapping");
				respmessages.put("description", "frs :" + err.getCode() + " : " + err.getDescription());
				resp = new ResponseToSo("error", respmessages );
				TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", resp.toString(),"");
				break;
			case 11:
				// Code 11 takes the order id from the text after the first colon: a description of
				// "exists: 4711" yields "4711". A description with no colon throws
				// ArrayIndexOutOfBoundsException, which ends in the generic catch.
				String frsorderid=err.getDescription().split(":")[1].trim();
				respmessages.put("orderId", frsorderid);
				resp = new ResponseToSo("value", respmessages );
				break;
			default:
				respmessages.put("code", "endpoint_down");
				respmessages.put("description", "frs :" + err.getCode() + " : " + err.getDescription());
				resp = new ResponseToSo("error", respmessages );
				TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", resp.toString(),"");
				break;			
			}
			// preptime is the time from method entry to the start of marshalling; sendTimeDuration
			// covers marshalling, sending and parsing.
			preptime = sendTimeStart - prepTmStart;
			logRec = logRec + "\"" + err.getCode() + "~" + err.getDescription() + "~" + String.valueOf(preptime) + "~" + String.valueOf(sendTimeDuration) + "\"";
			
			return resp.toString();
			
		} catch (SocketsClientException netex) {
			respmessages.put("code", "endpoint_down");
			respmessages.put("description", "Frs socket exception");
			ResponseToSo err = new ResponseToSo("error",respmessages);	
			logRec = logRec + "\"" + "1" + "~" + "endpoint_down" + "~" + "" + "~" + "\"";
			logRec = logRec + "\"" + "1" + "~" + netex.getMessage() + "~" + "" + "~" +"\"";
			TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", logRec,"");
		    return err.toString();
		
		} catch (RenbedorException frsex) {
			if (com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER.equals(frsex.getError().getCode())) {
				respmessages.put("code", "invalid_item_mapping");
				logRec = logRec + "\"" + "1" + "~" + "invalid_item_mapping" + "~" + "" + "~" + "\"";
				logRec = logRec + "\"" + "1" + "~" + frsex.getError().toString() + "~" + "" + "~" +"\"";
				TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", logRec,"");
			} else {
				respmessages.put("code", "endpoint_down");
				logRec = logRec + "\"" + "1" + "~" + "pos_error" + "~" + "" + "~" + "\"";
				logRec = logRec + "\"" + "1" + "~" + frsex.getError().toString() + "~" + "" + "~" +"\"";
				TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", logRec,"");
			}
			respmessages.put("description", "frs :" + frsex.getError().toString());
			ResponseToSo err = new ResponseToSo("error",respmessages);
			return err.toString();
		} catch (Exception ex) {
			respmessages.put("code", "endpoint_down");
			respmessages.put("description", "Exception created");
			ResponseToSo err = new ResponseToSo("error",respmessages);	
			logRec = logRec + "\"" + "1" + "~" + "exception error" + "~" + "" + "~" + "\"";
			logRec = logRec + "\"" + "1" + "~" + ex.getMessage() + "~" + "" + "~" +"\"";
			TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "Error", logRec,"");
			return err.toString();
		}
	}
	
	/**
	 * Serializes the Presto order to JSON and writes it to /pos/tmp/presto/<sourceOrderId>.bok.
	 * The file is then uploaded over FTP. Success always reports orderId "1", whatever the upload
	 * did.
	 */
	private String sendPrestoOrder(ConvertGeneralToPrestoOrderV3 conv_gen_to_presto, String host, String port) {
		String logRec = "";
		String logGlobal = "^PRESTOLOG";
		Map<String, String> respmessages = new LinkedHashMap<String, String>();
		ResponseToSo resp;
		long prepTmStart = System.currentTimeMillis();
        
           try {
            	//time stamp
            	 long sendTimeStart = System.currentTimeMillis();
            	String prestoJson = new ObjectMapper().writeValueAsString(conv_gen_to_presto.getPrestoOrder());
            	//write to file and send to ftp
            	String ordid = conv_gen_to_presto.getGord().getOrder_source().getSource_order_id();
            	String flname = ordid + ".bok";
            	File bokFile = fileInDir("/pos/tmp/presto", flname);
            	// An empty host or port falls back to fixed defaults. A null host throws
            	// NullPointerException here, which becomes an "internal" error.
            	if (host.length() == 0) {
            		host="203.0.113.10";
            	}
            	if (port == null || port.equals("")) {
            		port="8825";
            	}
            	String username = "FTP_USER";
        		String password = "FTP_PASSWORD";
            	SendFileToFtpServer sndtoftp = new SendFileToFtpServer(host, port, username, password);
		 		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(bokFile), "WINDOWS-1255") )) {
		 			bw.write(prestoJson);
		 			bw.flush();
		 		}
		 		sndtoftp.sendFile(bokFile.getPath(), flname);	   
            respmessages.put("orderId", "1");
            resp = new ResponseToSo("value", respmessages );
            return resp.toString();
            
           } catch (IOException netex) {
			   respmessages.put("code", "endpoint_down");
			   respmessages.put("description", "presto connection error :ftp connection problem");
			   resp = new ResponseToSo("error",respmessages);
			   return resp.toString();           
		   } catch (Exception ex) {
			   respmessages.put("code", "internal");
			   respmessages.put("description", ex.toString());
			   resp = new ResponseToSo("error",respmessages);
			   return resp.toString();          
		   }     
		
	}
	
	
	/**
	 * Resolves the name against the absolute, normalized directory and accepts it only if the
	 * result's parent is exactly that directory. "a.xml" passes, while "../a.xml" and "sub/a.xml"
	 * throw. An empty name resolves to the directory itself, whose parent differs, so it is
	 * rejected too.
	 */
	private static File fileInDir(String dir, String name) {
		Path base = Paths.get(dir).toAbsolutePath().normalize();
		Path target = base.resolve(name).normalize();
		if (!base.equals(target.getParent())) {
			throw new IllegalArgumentException("Invalid file name: " + name);
		}
		return target.toFile();
	}
	
	/**
	 * Fetches an OAuth token, wraps the converted order and branchId in a PushOrderRequest, and
	 * pushes it with that token. It returns the orderCenterId from the reply. The finally block
	 * builds the result and emails it for both success and failure, and its return gives the
	 * method's value.
	 */
	private String sendLorlenixOrder(ConvertSoV3ToLorlenixOrder conv_tobeccom, String branchId) {
		Map<String, String> respmessages = new LinkedHashMap<String, String>();
		String resptag = "value";
		ResponseToSo lorlenixResult = new ResponseToSo();
		try {
			PushOrderRequest becomOrder   = new PushOrderRequest();
			becomOrder.setBranchId(branchId);
			conv_tobeccom.ConvertGenToLorlenixOrder();
			becomOrder.setOrderInfo(conv_tobeccom.getLorlenixOrder());
			long sendTimeStart = System.currentTimeMillis(); 
			
			HttpCl httpcl = new HttpCl();
			LorlenixTokenResp tokenResp = new LorlenixTokenResp();
			okhttp3.Response tokenResponse = httpcl.beecomform("https://biapp.beecomm.co.il:8094/v2/oauth/token");
			// A non-200 token reply is thrown as a RuntimeException. The generic catch then
			// reports it as endpoint_down with the description "exception error".
			if (tokenResponse.code() != 200) {
				throw new RuntimeException("Lorlenix Failed with HTTP error code : " + tokenResponse.code());
			}
			if (tokenResponse.isSuccessful()) {
				tokenResp = new ObjectMapper().readValue(tokenResponse.body().string(), LorlenixTokenResp.class);
				System.out.println("resp7");
			}
			String beord = new ObjectMapper().writeValueAsString(becomOrder);
			httpcl.post("https://biapp.beecomm.co.il:8094/api/v2/services/orderCenter/pushOrder", beord);

			 // This call passes the token, and only its reply is checked and parsed. A non-200
			 // status ends in the generic catch.
			 okhttp3.Response pushResponse = httpcl.post("https://biapp.beecomm.co.il:8094/api/v2/services/orderCenter/pushOrder", beord, tokenResp.getAccess_token());
			 if (pushResponse.code() != 200) {
					throw new RuntimeException("Failed Conecting to Lorlenix server with  HTTP error code : "+ pushResponse.code());
				}
			 PushOrderResp pushResp = new ObjectMapper().readValue(pushResponse.body().string(), PushOrderResp.class);
			 // pushResp supplies the orderCenterId that becomes the orderId reported as success.
			 respmessages.put("orderId", pushResp.getOrderCenterId());
			 lorlenixResult.tag=resptag;
			 lorlenixResult.respMessages=respmessages;
				
		} catch (RenbedorException frsex) {
			// The missing-item case sets only the code, with no description; the other POS errors
			// get both.
			if (com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER.equals(frsex.getError().getCode())) {
				respmessages.put("code", "invalid_item_mapping");
			} else {
				respmessages.put("code", "endpoint_down");
				respmessages.put("description", "lorlenix :" + frsex.getError().toString());
			}
			resptag="error";
		} catch (Exception ex) {
			respmessages.put("code", "endpoint_down");
			respmessages.put("description", "exception error");
			resptag="error";
		} finally {
			// The tag is "value" unless a catch changed it to "error". The messages map holds
			// whatever was put in before the exit.
			lorlenixResult.tag=resptag;
			lorlenixResult.respMessages=respmessages;
			TLSEmail.sendTSLEmail("orders@mailer.example", "EMAIL_PASSWORD", "support@pos-support.example", "LORLENIX ", lorlenixResult.toString(),"");
			return lorlenixResult.toString();		
		}
	}
}
