/*
 * Exposes /SaveOrder as a JSON REST resource. A GET returns a fixed OK. A POST parses the body
 * into a GeneralOrder, assigns it a generated id, wraps it in a ToOrderOrder and saves it through
 * DBFuncs. It replies with the saved id under a "value" response, or with an "error" response
 * holding code and description.
 */
package com.lanvobex.resources;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvobex.bean.GeneralOrder;
import com.elnorel.bean.ToOrderOrder;
import com.elnorel.resources.DBFuncs;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * REST Web Service
 */
@Path("/SaveOrder")
@Consumes(MediaType.APPLICATION_JSON)
public class SaveGenOrder {
    
    public SaveGenOrder() {
    }
    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String sayOK() {
        // A fixed reply, so a plain GET can confirm the resource is reachable.
        return "OK";
    }    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)   
    public String saveGenOrder(String jsonData) throws IOException{

        // The insertion-ordered map keeps response keys in the order they are put.
        Map<String,String> respmessages= new LinkedHashMap<>();
        try {
            //Get the value of the SaveGenOrder paramter that was sent by the client
                ObjectMapper objectMapper = new ObjectMapper();
                
                // Parsing, id generation, wrapping and saving all sit inside the try, so any
                // failure ends in the error response.
                GeneralOrder gen_ord = objectMapper.readValue(jsonData, GeneralOrder.class) ;
                // The id is set before the order is wrapped, so the wrapper is built from an order
                // that already has it.
                gen_ord.setOrder_id(gen_ord.genOrder_id());
                //Save the order to Data Base
                ToOrderOrder toorder = new ToOrderOrder(gen_ord);
                
                DBFuncs.saveOrderToDB(toorder);
                // The reply carries the wrapper's id, read after the save.
                respmessages.put("orderId", toorder.getToorder_id());
            
            Response resp=new Response("value",respmessages);
            return resp.toString(); 
        } catch (Exception ex) {
            Logger.getLogger(SaveGenOrder.class.getName()).log(Level.SEVERE, null, ex);
            respmessages.put("code", "internal");
            // ex.toString gives the exception class name and its message.
            respmessages.put("description", ex.toString());
            Response err=new Response("error",respmessages);
            return err.toString();            
            
        }
    }
}
