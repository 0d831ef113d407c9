/*
 * Maps an OrderAndMenu onto the generic beans of the GetOrderDetailts interface: address,
 * contacts, items, payments, amounts, restaurant and source. Each method reads om.getOrder() on
 * its own, and the methods share no fields, so they can be called in any order. Two methods query
 * the POS database through a new DBConnector per call, passing M command strings. Money values go
 * through frmAgorotToNis, text through frmString and phones through frmPhone. getOrderRestaurant
 * relies on getToOrderRestCode, which throws when the restaurant has no mapping.
 */
package com.lanvobex.resources;

import static com.elnorel.resources.ToOrderFormatUtils.frmAgorotToNis;
import static com.elnorel.resources.ToOrderFormatUtils.frmIntToDecimal;
import static com.elnorel.resources.ToOrderFormatUtils.frmPhone;
import static com.elnorel.resources.ToOrderFormatUtils.frmString;

import com.lanvobex.bean.Address;
import com.lanvobex.bean.OrderContact;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.OrderLog;
import com.lanvobex.bean.OrderRestaurant;
import com.lanvobex.bean.OrderSource;
import com.lanvobex.bean.OrderStatus;
import com.lanvobex.bean.Payment;
import com.lanvobex.bean.PaymentCreditCardDets;
import com.lanvobex.bean.RestPosParams;
import com.prilavia.olo.charges.OrderCharge;
import com.prilavia.olo.dispatches.DeliveryDispatch;
import com.prilavia.order.beans.ItemDets;
import com.prilavia.order.beans.OrderAndMenu;
import com.elnorel.resources.DBConnector;
import com.wix.pay.creditcard.CreditCard;
import com.wix.pay.creditcard.CreditCardOptionalFields;
import com.wix.pay.creditcard.PublicCreditCardOptionalFields;
import com.wix.restaurants.payments.CreditcardPayment;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GetSoOrderDetailts implements GetOrderDetailts<OrderAndMenu> {

  @Override
  public String getOrderId() {
    DBConnector dbc = new DBConnector();
    Map<String, String> global_map = new LinkedHashMap<>();
    try {
      // Any exception from the database call is logged, and the method then returns the string
      // ERR-GET-ORDER-ID instead of throwing. Callers must check for that string rather than catch
      // an exception.
      String order_id = dbc.execute("W $$^%W1SsID(\"SeferHaOchel\")", global_map);
      return order_id;
    } catch (Exception ex) {
      Logger.getLogger(GetSoOrderDetailts.class.getName()).log(Level.SEVERE, null, ex);
      return "ERR-GET-ORDER-ID";
    }
  }

  @Override
  public Address getOrderAddress(OrderAndMenu om) {

    // These defaults are what a non-DeliveryDispatch order gets: city TAW, empty text fields and
    // 0.0 coordinates.
    String city = "TAW";
    String neightbourhood = "";
    String street = "";
    String hous_num = "";
    String entrance = "";
    String floor = "";
    String appartment = "";
    String addr_comment = "";
    Double gps_geo_lat = 0.0;
    Double gps_geo_lng = 0.0;
    if (om.getOrder().delivery instanceof DeliveryDispatch) {
      DeliveryDispatch odlv = (DeliveryDispatch) om.getOrder().delivery;
      city = frmString(odlv.address.city);
      // The neighbourhood is never filled from the order, even for deliveries.
      neightbourhood = "";
      street = frmString(odlv.address.street);
      hous_num = frmString(odlv.address.number);
      entrance = frmString(odlv.address.entrance);
      floor = frmString(odlv.address.floor);
      appartment = frmString(odlv.address.apt);
      addr_comment = frmString(odlv.address.comment);
      // a delivery address with no coordinates keeps 0.0 for both
      if (odlv.address.latLng != null) {
        gps_geo_lat = odlv.address.latLng.lat;
        gps_geo_lng = odlv.address.latLng.lng;
      }
    }
    return new Address(city,
        neightbourhood,
        street,
        hous_num,
        entrance,
        floor,
        appartment,
        addr_comment,
        gps_geo_lat,
        gps_geo_lng
    );
  }

  @Override
  public Date getOrderDateDeliveryTime(OrderAndMenu om) {
    Date order_dlv_time;

    // Returns the delivery time exactly as the order holds it, with no formatting.
    order_dlv_time = om.getOrder().delivery.time;

    return order_dlv_time;
  }

  @Override
  public List<OrderContact> getOrderContacts(OrderAndMenu om) {
    String contact_firstname;
    String contact_lastname;
    String contact_phone;
    String contact_cellphone;
    String contact_email;
    String contact_fax;
    String contact_id;
    OrderContact oc;
    List<OrderContact> ord_contact_list;

    contact_firstname = frmString(om.getOrder().contact.firstName);
    contact_lastname = frmString(om.getOrder().contact.lastName);
    contact_phone = frmPhone(om.getOrder().contact.phone);
    // The cellphone field is filled from the same contact phone as the phone field.
    contact_cellphone = frmPhone(om.getOrder().contact.phone);
    contact_email = frmString(om.getOrder().contact.email);
    contact_fax = frmPhone(om.getOrder().contact.fax);
    // The contact id is always empty, and the list always holds exactly one contact.
    contact_id = "";

    oc = new OrderContact(contact_firstname,
        contact_lastname,
        contact_phone,
        contact_cellphone,
        contact_email,
        contact_fax,
        contact_id
    );

    ord_contact_list = new LinkedList<>();
    ord_contact_list.add(oc);

    return ord_contact_list;
  }

  @Override
  public List<OrderItem> getOrderItems(OrderAndMenu om) {
    int item_poz;
    String itemID;
    String itemPosID;
    String itemName;
    String itemPrice;
    String itemQty;
    String itemTotal;
    String itemComment;
    String itemDiscount;
    OrderItem gen_order_item;
    OrderItem gen_order_var;
    OrderItem gen_order_var_of_var;
    List<OrderItem> gen_order_items;

    gen_order_items = new LinkedList<>();
    // item_poz is one counter shared by items, variations and variations of variations, so
    // positions run in emission order. For example, an item with one variation that has one
    // sub-choice yields positions 1, 2 and 3, and the next item gets 4.
    item_poz = 0;
    for (com.prilavia.v1_1.OrderItem oi : om.getOrder().orderItems) {
      item_poz++;

      // The display details come from looking the order item up against the menu through ItemDets,
      // not from the order item alone.
      ItemDets iDets = new ItemDets().setItemDetails(oi, om.getMenu());

      itemID = frmString(iDets.getItemId());
      itemPosID = frmString(iDets.getItemPosID());
      itemName = frmString(iDets.getItemName());
      // The price is taken as ItemDets returns it, without frmString.
      itemPrice = iDets.getItemPrice();
      itemComment = frmString(iDets.getItemComment());
      // Quantity, discount and total are fixed strings for every row, at any level.
      itemQty = "1.00";
      itemDiscount = "0.00";
      itemTotal = "0.00";

      // Top-level rows pass 0 and an empty tag. Nested rows pass 1 with the tag V or VOV.
      gen_order_item = new OrderItem(item_poz,
          0,
          "",
          itemID,
          itemPosID,
          itemName,
          itemPrice,
          itemQty,
          itemDiscount,
          itemTotal,
          itemComment
      );

      gen_order_items.add(gen_order_item);

      // Each entry of variationsChoices is a list of chosen options. Every chosen option becomes
      // its own row, placed right after its parent.
      for (List<com.prilavia.v1_1.OrderItem> varChoices : oi.variationsChoices) {
        for (com.prilavia.v1_1.OrderItem varChoice : varChoices) {
          ItemDets varDets = new ItemDets().setItemDetails(varChoice, om.getMenu());

          item_poz++;

          String varId = frmString(varDets.getItemId());
          String varPosID = frmString(varDets.getItemPosID());
          String varName = frmString(varDets.getItemName());
          String varPrice = varDets.getItemPrice();
          String varComment = frmString(varDets.getItemComment());
          String varQty = "1.00";
          String varDiscount = "0.00";
          String varTotal = "0.00";


          gen_order_var = new OrderItem(item_poz,
              1,
              "V",
              varId,
              varPosID,
              varName,
              varPrice,
              varQty,
              varDiscount,
              varTotal,
              varComment
          );

          gen_order_items.add(gen_order_var);

          // Only two levels below an item are walked. Choices nested deeper than
          // variation-of-variation produce no rows.
          for (List<com.prilavia.v1_1.OrderItem> varOfvarChoices : varChoice.variationsChoices) {
            for (com.prilavia.v1_1.OrderItem varOfvarChoice : varOfvarChoices) {
              ItemDets varOfvarDets = new ItemDets().setItemDetails(varOfvarChoice, om.getMenu());

              item_poz++;

              String varOfvarId = frmString(varOfvarDets.getItemId());
              String varOfvarPosID = frmString(varOfvarDets.getItemPosID());
              String varOfvarName = frmString(varOfvarDets.getItemName());
              String varOfvarPrice = varOfvarDets.getItemPrice();
              String varOfvarComment = frmString(varOfvarDets.getItemComment());
              String varOfvarQty = "1.00";
              String varOfvarDiscount = "0.00";
              String varOfvarTotal = "0.00";

              gen_order_var_of_var = new OrderItem(item_poz,
                  1,
                  "VOV",
                  varOfvarId,
                  varOfvarPosID,
                  varOfvarName,
                  varOfvarPrice,
                  varOfvarQty,
                  varOfvarDiscount,
                  varOfvarTotal,
                  varOfvarComment
              );

              gen_order_items.add(gen_order_var_of_var);

            }
          }
        }
      }
    }

    return gen_order_items;

  }

  @Override
  public OrderLog getOrderLog(OrderAndMenu om) {
    // Returns an empty OrderLog without reading the order.
    return new OrderLog();
  }

  @Override
  public OrderRestaurant getOrderRestaurant(OrderAndMenu om) throws
      Exception {

    String rest_source_id = frmString(om.getOrder().restaurantId);
    // A restaurant with no POS mapping makes getToOrderRestCode throw, and that exception
    // propagates out of this method.
    String rest_local_id = getToOrderRestCode(rest_source_id);

    // The source restaurant id fills both the first and the third field. Only the middle field
    // holds the local code.
    return new OrderRestaurant(rest_source_id,
        rest_local_id,
        rest_source_id
    );
  }

  @Override
  public String getToOrderRestCode(String SourceRestCod) throws
      Exception {
    String resp;
    DBConnector dbc;
    Map<String, String> global_map;

    resp = "";
    dbc = new DBConnector();
    global_map = new LinkedHashMap<>();
    // double quotes so the code stays inside the M string literal
    String escapedRestCod = String.valueOf(SourceRestCod).replace("\"", "\"\"");
    resp = dbc.execute("W $G(^[$$^W3MAIN]W3SOR2M(\"" + escapedRestCod + "\")) ", global_map);
    // The response [] is treated as no mapping and raises an exception. Any other response,
    // including an empty string, is returned unchanged.
    if (resp.equals("[]")) {
      throw new Exception("Restaurant not connected to POS DB");
    }

    return resp;
  }

  @Override
  public OrderSource getOrderSource(OrderAndMenu om) {

    // The first two arguments are fixed for every order. Only the order id varies.
    return new OrderSource(15,
        "SeferHaOhel",
        om.getOrder().id
    );
  }

  @Override
  public OrderStatus getOrderStatus(OrderAndMenu om) {
    // Every order gets the same status: 1 followed by four empty strings.
    return new OrderStatus(1,
        "",
        "",
        "",
        ""
    );
  }

  @Override
  public List<Payment> getOrderPayment(OrderAndMenu om) {

    String amount;

    String cc_card_type;
    String cc_number;
    String cc_mounth;
    String cc_year;
    String cc_exp;
    String cc_cvv;
    String cc_owner_id;
    String cc_owner_name;
    String cc_owner_phone;

    CreditCard cc_dets;
    Payment gen_order_paytrn;
    PaymentCreditCardDets gen_order_credit;
    CreditcardPayment paycrd;

    List<Payment> gen_order_payment;
    gen_order_payment = new LinkedList<>();
    // Each payment of the order becomes one Payment bean. Credit card payments are detailed below,
    // and every other payment type falls into the Cash branch.
    for (com.wix.restaurants.payments.Payment pay : om.getOrder().payments) {
      amount = frmAgorotToNis(pay.amount.toString());
      gen_order_paytrn = new Payment();
      if (pay instanceof  CreditcardPayment) {
        paycrd = (CreditcardPayment) pay;

        // The full card, including its number and CSC, is looked up in om.getCards() by the
        // payment's token. The expiration, by contrast, is read from the token's own creditCard().
        cc_dets = om.getCards().get(paycrd.cardToken.token());

        // The card type is always empty here, as is the owner phone below.
        cc_card_type = frmString("");
        cc_number = frmString(cc_dets.number());
        cc_mounth = String.valueOf(paycrd.cardToken.creditCard().expiration().month());
        // Pads the month to two digits. For example, 7 becomes " 7" and then 07.
        cc_mounth = String.format("%2s", cc_mounth).replace(' ', '0');
        cc_year = String.valueOf(paycrd.cardToken.creditCard().expiration().year());

        // Takes the year from its third character on. For example, 07 and 2027 give 07/27.
        cc_exp = cc_mounth + "/" + cc_year.substring(2);
        cc_cvv = "";
        // additionalFields and publicFields are optional; a card without them leaves the fields
        // empty.
        boolean hasFields = cc_dets.additionalFields().isDefined();
        // hasPublic is checked first, so publicFields() is only read when additionalFields exists.
        // Each optional field is only read after isDefined confirms it.
        boolean hasPublic = hasFields && cc_dets.additionalFields().get().publicFields().isDefined();
        if (hasFields && cc_dets.additionalFields().get().csc().isDefined()) {
          cc_cvv = frmString(cc_dets.additionalFields().get().csc().get());
        }
        cc_owner_id = "";
        if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderId().isDefined()) {
          cc_owner_id = frmString(cc_dets.additionalFields().get().publicFields().get().holderId().get());
        }
        cc_owner_name = "";
        if (hasPublic && cc_dets.additionalFields().get().publicFields().get().holderName().isDefined()) {
          cc_owner_name = frmString(cc_dets.additionalFields().get().publicFields().get().holderName().get());
        }
        cc_owner_phone = "";

        gen_order_credit = new PaymentCreditCardDets(cc_card_type,
            cc_number,
            cc_exp,
            cc_cvv,
            cc_owner_name,
            cc_owner_id,
            cc_owner_phone
        );
        gen_order_paytrn.setAmount(amount);
        // Card payments get id 3 and the type CreditCard. All other payments get id 1 and the type
        // Cash, with no card details.
        gen_order_paytrn.setPayment_id(3);
        gen_order_paytrn.setPayment_type("CreditCard");
        gen_order_paytrn.setPayment_card_dets(gen_order_credit);

        gen_order_payment.add(gen_order_paytrn);
      } else {
        gen_order_paytrn.setAmount(amount);
        gen_order_paytrn.setPayment_id(1);
        gen_order_paytrn.setPayment_type("Cash");
        gen_order_payment.add(gen_order_paytrn);
      }
    }

    return gen_order_payment;
  }

  @Override
  public String getOrderDeliveryFee(OrderAndMenu om) {

    String dlvfee;
    // Reads the delivery charge, so the order's delivery object must be present.
    dlvfee = frmAgorotToNis(om.getOrder().delivery.charge.toString());

    return dlvfee;
  }

  /**
   * The discount is the negated sum of the order charges.
   */
  @Override
  public String getOrderDiscount(OrderAndMenu om) {
    String order_discount;
    int i;

    // When orderCharges is null, the result is frmIntToDecimal(null) rather than a converted zero.
    order_discount = frmIntToDecimal(null);
    if (om.getOrder().orderCharges == null) {
      return order_discount;
    }
    i = 0;
    for (OrderCharge ch : om.getOrder().orderCharges) {
      // The amounts are summed as int values, so any fractional part of an amount is dropped.
      i = i + ch.amount.intValue();
    }
    // The sum is negated before formatting. For example, charges of -500 and -300 sum to -800, and
    // 800 is then passed to frmAgorotToNis.
    i = i * -1;
    order_discount = frmAgorotToNis(Integer.toString(i));

    return order_discount;
  }

  @Override
  public String getOrderTotal(OrderAndMenu om) {
    String total;
    // Formats the order's price field as is, with no delivery fee or discount added.
    total = frmAgorotToNis(om.getOrder().price.toString());
    return total;
  }

  @Override
  public String getOrderComment(OrderAndMenu om) {
    String order_comment;

    order_comment = frmString(om.getOrder().comment);

    return order_comment;
  }

  @Override
  public RestPosParams getRestPosParams(OrderAndMenu om) {
    // Returns a default RestPosParams without reading the order.
    return new RestPosParams();
  }


  @Override
  public int getNumOfDinners(OrderAndMenu om) {
    int takeoutPack;
    takeoutPack =
        (om.getOrder().takeoutPacks == null) ? (0) : om.getOrder().takeoutPacks;
    return takeoutPack;
  }

}
