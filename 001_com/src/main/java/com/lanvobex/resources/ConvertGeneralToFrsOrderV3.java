/*
 * Turns the GeneralOrder held by the inherited getGord() into a GenericType order in FRS form.
 * ConvertGenToFrsOrder is the entry point: it chooses a payment command and an extra-info string
 * from the order's payments, then genDataType builds customer, order header, item list and
 * shipping address from the same GeneralOrder. Item lines get three-digit place codes that group
 * modifier lines under their main line. Every free-text field passes through maxSizeRemark for
 * length capping and character stripping, and the result is kept in frsOtrder.
 */
package com.lanvobex.resources;

import com.renbedor.bean.CustomerType;
import com.renbedor.bean.DataType;
import com.renbedor.bean.FrsGenericParams;
import com.renbedor.bean.GenericType;
import com.renbedor.bean.ItemType;
import com.renbedor.bean.ItemsType;
import com.renbedor.bean.OrderType;
import com.renbedor.bean.OrdersType;
import com.renbedor.bean.ShippingAddressType;
import com.renbedor.resources.pos.RenbedorException;
import com.lanvobex.bean.GeneralOrder;
import com.lanvobex.bean.OrderItem;
import com.lanvobex.bean.Payment;
import com.lanvobex.bean.PaymentCibus;
import com.prilavia.resources.ConvertSoV3OrderToGeneralOrder;

import java.io.UnsupportedEncodingException;

public class ConvertGeneralToFrsOrderV3 extends ConvertSoV3OrderToGeneralOrder {

    /**
     * Null until ConvertGenToFrsOrder runs; each run replaces it with a new object, so
     * getFrsOtrder returns null before the first call.
     */
    private GenericType frsOtrder;

    public void ConvertGenToFrsOrder(Integer status) throws UnsupportedEncodingException, RenbedorException {

        // Must be created before the loop, because the loop writes the command through
        // getFrsOtrder().
        frsOtrder = new GenericType();
        String frsCreditInfo = "";
        // Each payment overwrites the command, so with several payments the last one decides it;
        // frsCreditInfo is overwritten too, except that a cash payment (id 1) keeps whatever an
        // earlier payment set. With no payments the command is never set and the extra info stays
        // empty.
        for (Payment genPay : this.getGord().getPayments()) {

            if (genPay.getPayment_id() == 1) {
                this.getFrsOtrder().setCommand("CashWithDetails");
            } else if (genPay instanceof PaymentCibus) {
                this.getFrsOtrder().setCommand("ChargeOtherWithDetails");
                frsCreditInfo = FrsGenericParams.frsCibusPaymentId + "|" + this.getGord().getOrder_source().getSource_id() + "|0";

            } else if ("".equals(genPay.getPayment_card_dets().getCc_number())) {
                this.getFrsOtrder().setCommand("ChargeOtherWithDetails");
                frsCreditInfo = FrsGenericParams.paidPaymentCode + "|" + this.getGord().getOrder_source().getSource_id() + "|0";

            } else {
                // Card fields are pipe-joined as number|expiry|owner id|cvv, with slashes removed
                // from the expiry, so MM/YY becomes MMYY.
                frsCreditInfo = genPay.getPayment_card_dets().getCc_number() + "|";
                frsCreditInfo += genPay.getPayment_card_dets().getCc_exp().replace("/", "") + "|";
                frsCreditInfo += genPay.getPayment_card_dets().getCc_owner_id() + "|";
                frsCreditInfo += genPay.getPayment_card_dets().getCc_cvv();

                this.getFrsOtrder().setCommand("Credit");
            }
        }

        this.getFrsOtrder().setExtraInfo(frsCreditInfo);
        this.getFrsOtrder().setData(genDataType(this.getGord(), status));
    }

    /**
     * Builds the four sections in order; only the item section can throw, when an order line has
     * an invalid POS id.
     */
    private DataType genDataType(GeneralOrder genord, Integer orderStatus) throws RenbedorException {
        DataType frsDataType = new DataType();

        frsDataType.setCustomer(genFrsCustomerType(genord));
        frsDataType.setOrders(genFrsOrdersType(genord, orderStatus));
        frsDataType.setItems(genFrsItemsType(genord));
        frsDataType.setShippingAddress(genFrsShippingAddressType(genord));

        return frsDataType;
    }

    /**
     * Fills the customer from the first contact and the order address; building, floor, entrance
     * and street code are fixed values rather than taken from the order.
     */
    private CustomerType genFrsCustomerType(GeneralOrder genord) {

        CustomerType frsCustomerType = new CustomerType();
        frsCustomerType.setApartment(genord.getAddress().getAppartment());
        frsCustomerType.setBuilding(0);
        frsCustomerType.setFloor("-");
        frsCustomerType.setStreetCode(FrsGenericParams.generic_streetCode);

        // The phone must contain a hyphen: "03-1234567" gives area code "03" and number "1234567",
        // while a phone without one makes the [1] index throw. An empty contact list also throws.
        String areacode = genord.getOrder_contact().get(0).getContact_phone().split("-")[0];
        String phone = genord.getOrder_contact().get(0).getContact_phone().split("-")[1];
        frsCustomerType.setAreaCode(areacode);
        frsCustomerType.setCellularNo("");
        frsCustomerType.setEmail(genord.getOrder_contact().get(0).getContact_email());
        frsCustomerType.setEntrance("-");
        frsCustomerType.setFirstName(genord.getOrder_contact().get(0).getContact_firstname());
        frsCustomerType.setIDType(1);
        frsCustomerType.setLastName(genord.getOrder_contact().get(0).getContact_lastname());
        frsCustomerType.setPhoneNo(phone);

        String addr_comment = "";
        String city = genord.getAddress().getCity();
        // For city "TAW" the city is replaced by a fixed Hebrew label and street, entrance, floor
        // and apartment are left out; both branches then end with the address remark.
        if ("TAW".equals(city)) {
            city = "יבוא לקחת";
            addr_comment += city + " ,";

        } else {
            addr_comment += genord.getAddress().getStreet() + " " + genord.getAddress().getHouse_number() + " ,";
            addr_comment += city + " ,";
            addr_comment += "כניסה   : " + genord.getAddress().getEntrance() + " ,";
            addr_comment += "קומה   : " + genord.getAddress().getFloor_num() + " ,";
            addr_comment += "דירה  : " + genord.getAddress().getAppartment() + " ,";

        }
        addr_comment += genord.getAddress().getAddress_remark();
        // The same capped text goes to both the comment and the note.
        frsCustomerType.setAddressComment(maxSizeRemark(addr_comment));
        frsCustomerType.setAddressNote(maxSizeRemark(addr_comment));

        return frsCustomerType;
    }

    private OrdersType genFrsOrdersType(GeneralOrder genord, Integer orderStatus) {

        OrdersType frsOrdersType = new OrdersType();

        frsOrdersType.setOrder(genFrsOrderType(genord, orderStatus));

        return frsOrdersType;
    }

    /**
     * Comment, status and total come from the call; every other header value is the same constant
     * for every order.
     */
    private OrderType genFrsOrderType(GeneralOrder genord, Integer orderStatus) {
        OrderType frsOrderType = new OrderType();

        frsOrderType.setComment(genord.getOrder_remark());
        frsOrderType.setDinersNo(1);
        frsOrderType.setECRNo(101);
        frsOrderType.setEmployeeID(1);
        frsOrderType.setPrinted("");
        frsOrderType.setSaleCode(2);
        frsOrderType.setStatus(orderStatus);
        frsOrderType.setTotal(genord.getOrder_total());

        return frsOrderType;
    }

    private ItemsType genFrsItemsType(GeneralOrder genord) throws RenbedorException {
        ItemsType frsItemsType = new ItemsType();
        frsItemsType.getItem().addAll(genFrsAddressToItems(genord).getItem());
        Integer main_level=frsItemsType.getItem().size();
        Integer next_level=0;


        /*Separator line*/
        main_level++;
        String itemPlace = String.format("%03d", main_level);
        frsItemsType.getItem().add(genFrsGenItemType("995018", " ------------- ", "0", itemPlace));

        for (OrderItem oi : genord.getOrder_items()) {
            // This check runs before the skip below, so an id containing "0-" anywhere fails the
            // whole conversion, even when the id would otherwise be skipped.
            if (oi.getItem_pos_id().contains("0-")) {
                throw new RenbedorException(new com.renbedor.resources.pos.Error(com.renbedor.resources.pos.Error.ERROR_POS_MISSING_ITEM_NUMBER, "Invalid  Pos item id " + oi.getItem_source_id() + "|" + oi.getItem_name()));
            }

            // Lines whose POS id contains this fixed Hebrew word are dropped and take no place
            // number.
            if (oi.getItem_pos_id().contains("וירטואלי")) {
                continue;
            }

            if (oi.getItem_level() == 0) {
                main_level++;
                next_level=0;
                 itemPlace = String.format("%03d", main_level);
            } else {
                next_level++;
                 itemPlace = String.format("%03d%03d", main_level,next_level);
            }

            frsItemsType.getItem().add(genFrsItemType(oi,  itemPlace));
        }
        /*Separator line*/
        main_level++;
         // The closing lines follow the last item in order: separator, discount and delivery fee,
         // each at the next main place. Continuing the example with 009 as the last main item,
         // they take 010, 011 and 012.
         itemPlace = String.format("%03d", main_level);
        frsItemsType.getItem().add(genFrsGenItemType("995018", " ------------- ", "0", itemPlace));
        main_level++;
        /*Master Discount */
         itemPlace = String.format("%03d", main_level);
        // The discount is sent as a negative price by putting a minus sign in front of the order's
        // discount text, e.g. "5" becomes "-5".
        frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderDiscountItemId, "הנחה ", "-" + genord.getOrder_discount(), itemPlace));
        main_level++;
        /*Delivery Fee*/
         itemPlace = String.format("%03d", main_level);
        frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderDeliveryFeeItemId, "דמי משלוח ", genord.getDelivery_fee(), itemPlace));

        return frsItemsType;
    }

    /**
     * Emits the address as zero-priced item lines numbered from 001. A delivery gives six lines
     * (city, street with house number, entrance, floor, apartment, remark), and "TAW" gives two
     * (the fixed label and the remark); genFrsItemsType counts them to start its own numbering.
     */
    private ItemsType genFrsAddressToItems(GeneralOrder genord) {
        ItemsType frsItemsType = new ItemsType();
        Integer main_level=0;

        String city = genord.getAddress().getCity();
        main_level++;
        String itemPlace = String.format("%03d", main_level);
        String cityItem=city;
        if ("TAW".equals(city)) {
            cityItem = "יבוא לקחת";
        }
        frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderAdderessItemID, cityItem, "0", itemPlace));

        if (!"TAW".equals(city)) {
            String street = genord.getAddress().getStreet() + " " + genord.getAddress().getHouse_number();
            main_level++;
             itemPlace = String.format("%03d", main_level);
            frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderAdderessItemID, street, "0", itemPlace));


            String entry = "כניסה   " + genord.getAddress().getEntrance();
            main_level++;
            itemPlace = String.format("%03d", main_level);
            frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderAdderessItemID, entry, "0", itemPlace));

            String floor = "קומה   " + genord.getAddress().getFloor_num();
            main_level++;
            itemPlace = String.format("%03d", main_level);
            frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderAdderessItemID, floor, "0", itemPlace));

            String apt = "דירה  " + genord.getAddress().getAppartment();
            main_level++;
            itemPlace = String.format("%03d", main_level);
            frsItemsType.getItem().add(genFrsGenItemType(FrsGenericParams.orderAdderessItemID, apt, "0", itemPlace));
        }

        String address_remark = genord.getAddress().getAddress_remark();
        main_level++;

        itemPlace = String.format("%03d", main_level);
        // The remark line is emitted even when the remark is empty, so it always takes a place
        // number.
        frsItemsType.getItem().add( genFrsGenItemType(FrsGenericParams.orderAdderessItemID,  maxSizeRemark(address_remark), "0", itemPlace));

        return frsItemsType;
    }

    /**
     * Copies one order line: the item price fills both price and original price, and the sum is
     * the line total as given, not computed from the quantity.
     */
    private ItemType genFrsItemType(OrderItem oi , String itemPlace) {
        ItemType frsItemType = new ItemType();

        frsItemType.setPlace(itemPlace);
        frsItemType.setCnt(oi.getItem_qty());
        frsItemType.setOriginalPrice(oi.getItem_price());
        frsItemType.setItemNo(oi.getItem_pos_id());
        frsItemType.setPrice(oi.getItem_price());
        frsItemType.setRemark(maxSizeRemark(oi.getItem_comment()));
        frsItemType.setFromSale(FrsGenericParams.fromInternetSale);
        frsItemType.setNew("True");
        frsItemType.setSum(oi.getItem_total());

        return frsItemType;
    }

    /**
     * Builds a line with quantity 1 whose price, original price and sum are all the given price;
     * used for the address, separator, discount and delivery-fee lines.
     */
    private ItemType genFrsGenItemType(String itemPosId, String itemComment, String itemPrice, String itemPlace) {
        ItemType frsItemType = new ItemType();
        frsItemType.setCnt("1");
        frsItemType.setFromSale(FrsGenericParams.fromInternetSale);
        frsItemType.setNew("true");
        frsItemType.setOriginalPrice(itemPrice);
        frsItemType.setPrice(itemPrice);
        frsItemType.setSum(itemPrice);
        frsItemType.setItemNo(itemPosId);
        frsItemType.setRemark(maxSizeRemark(itemComment));
        frsItemType.setPlace(itemPlace);
        return frsItemType;
    }

    /**
     * Same field mapping as the OrderItem version, with each value taken as a raw string.
     */
    private ItemType genFrsItemType(String itemCnt, String itemPrice,
                                    String itemPosId, String itemComment,
                                    String itemTotal, String itemPlace) {
        ItemType frsItemType = new ItemType();

        frsItemType.setPlace(itemPlace);
        frsItemType.setCnt(itemCnt);
        frsItemType.setOriginalPrice(itemPrice);
        frsItemType.setItemNo(itemPosId);
        frsItemType.setPrice(itemPrice);
        frsItemType.setRemark(maxSizeRemark(itemComment));
        frsItemType.setFromSale(FrsGenericParams.fromInternetSale);
        frsItemType.setNew("True");
        frsItemType.setSum(itemTotal);
        return frsItemType;
    }

    /**
     * Most shipping fields are fixed values, and the real address travels only in the notes.
     * Unlike the customer comment, the notes always list street, entrance, floor and apartment,
     * and the city name is the raw value, even for "TAW".
     */
    private ShippingAddressType genFrsShippingAddressType(GeneralOrder genord) {
        ShippingAddressType frsShippingAddressType = new ShippingAddressType();
        int apt = 0;
        frsShippingAddressType.setShippingAddressApartment(apt);
        frsShippingAddressType.setShippingAddressCityID(FrsGenericParams.generic_cityCode);
        frsShippingAddressType.setShippingAddressCityName(genord.getAddress().getCity());
        frsShippingAddressType.setShippingAddressCompany("-");
        frsShippingAddressType.setShippingAddressDoorName("-");
        frsShippingAddressType.setShippingAddressEntrance("-");
        frsShippingAddressType.setShippingAddressFloor("-");
        int building = 0;
        frsShippingAddressType.setShippingAddressHouseNumber(building);
        frsShippingAddressType.setShippingAddressLatitude("");
        frsShippingAddressType.setShippingAddressLongitude("");
        frsShippingAddressType.setShippingAddressStreetID(FrsGenericParams.generic_streetCode);
        frsShippingAddressType.setShippingAddressStreetName("-");
        frsShippingAddressType.setShippingAddressZipCode("-");

        String addr_comment = "";
        addr_comment += genord.getAddress().getStreet() + " " + genord.getAddress().getHouse_number() + " ,";
        addr_comment += genord.getAddress().getCity() + " ,";
        addr_comment += "כניסה   : " + genord.getAddress().getEntrance() + " ,";
        addr_comment += "קומה   : " + genord.getAddress().getFloor_num() + " ,";
        addr_comment += "דירה  : " + genord.getAddress().getAppartment() + " ,";
        addr_comment += genord.getAddress().getAddress_remark();

        frsShippingAddressType.setShippingAddressAddressNotes(maxSizeRemark(addr_comment));


        return frsShippingAddressType;
    }

    /**
     * Text longer than frsRemarkMaxLen is cut to its first 249 characters plus "...", so a
     * 300-character remark becomes 252 characters. Length is measured before special characters
     * are removed, so the cleaned result can be shorter.
     */
    private String maxSizeRemark(String str) {
        if (str.length() > FrsGenericParams.frsRemarkMaxLen) {
            return cleanFromSpecChars(str.substring(0, 249) + "...");
        }

        return cleanFromSpecChars(str);
    }

    /**
     * Newlines become "|" and the characters < > " ' & are removed, so "a\nb<c>" becomes "a|bc";
     * none of these patterns holds a regex metacharacter, so replaceAll matches them literally.
     */
    private String cleanFromSpecChars(String str) {
        String cleanStr = str.replaceAll("\n", "|");
        cleanStr = cleanStr.replaceAll("<", "");
        cleanStr = cleanStr.replaceAll(">", "");
        cleanStr = cleanStr.replaceAll("\"", "");
        cleanStr = cleanStr.replaceAll("'", "");
        cleanStr = cleanStr.replaceAll("&", "");
        return cleanStr;

    }

    /**
     * Returns the order built by the last ConvertGenToFrsOrder call, or whatever setFrsOtrder
     * stored after it.
     */
    public GenericType getFrsOtrder() {
        return frsOtrder;
    }

    public void setFrsOtrder(GenericType frsOtrder) {
        this.frsOtrder = frsOtrder;
    }

}
