/*
 * Converts text between Java Unicode strings and the upper-cased, word-reversed 7-bit form
 * exchanged with MUMPS, and formats amounts, phone numbers and dates. frmToMSMString cleans and
 * spaces text, then hebrew_reverce reverses Hebrew letters within words and the order of the
 * words. frmMSMStoUTFString reverses again using the 7-bit checks, then shifts 7-bit codes into
 * the Unicode Hebrew block. Only datToMdat talks to the database, through DBConnector.
 */
package com.elnorel.resources;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ToOrderFormatUtils {
    public static String frmString(String tmp){
         if (tmp==null) tmp = "";
      return tmp;    
    }
    
    /**
     * Blank or null input gives the empty string. Latin lower case is upper-cased first, so none
     * of it stays in 0x61 to 0x7A, the range isHebrewChar7bit treats as Hebrew when the text is
     * read back. Double quotes become two apostrophes, and tildes, CR, LF and tabs are dropped.
     */
    public static String frmToMSMString(String tmp){
         if (tmp==null || tmp.trim().length()==0) {
            tmp = "";  return tmp;
         }
         tmp = eng2Upper(tmp);
         tmp = tmp.replace("\"", "''");
         tmp = tmp.replace("~", "");
         tmp = tmp.replace("\r", "");
         tmp = tmp.replace("\u0060", "\'"); // `
         tmp = tmp.replace("\'", "\'");  // '
         tmp = tmp.replace("\n", "");
         tmp = tmp.replace("\t", "");
         
         // Parentheses are spaced apart from the words, e.g. "A(B)" gives "A ( B ) ".
         tmp = tmp.replace("(", " ( ");
         tmp = tmp.replace(")", " ) ");
         tmp = tmp.replace(",", " , ");
         tmp = tmp.replace(":", " : ");
         
         // Dropping tabs above keeps the tab marker used by reverseWordAdv unambiguous. The spaced
         // punctuation becomes separate words that take part in the word-order reversal.
         tmp = hebrew_reverce(tmp);
      return tmp;    
    }
    
    public static String frmMSMStoUTFString(String tmp){
         if (tmp==null) {
            tmp = "";  return tmp;
         }
         
         // Reversal runs while the text is still 7-bit, because the 7-bit checks rely on codes
         // 0x60 to 0x7E before heb7bit2UTF moves them.
         tmp =  hebrew_reverce7bit(tmp);
         tmp = heb7bit2UTF(tmp);
         
      return tmp;    
    }
    
    /**
     * Treats the value as a count of hundredths: "1250" gives "12.50". Null counts as zero and
     * gives "0.00", and a non-numeric value throws NumberFormatException.
     */
    public static String frmAgorotToNis(String tmp){
        if (tmp==null) tmp = "0";
        BigDecimal bd = new BigDecimal(tmp);
        return bd.movePointLeft(2).toString();
    }
    
    public static String frmIntToDecimal(String tmp){
        if (tmp==null||tmp.length()==0) tmp = "0.00";
        // A value that already has a decimal point is returned untouched. Null or empty input
        // becomes "0.00" and returns here. Whole numbers are multiplied by 100 and then moved two
        // places, so "12" becomes 1200 and then "12.00".
        if (tmp.contains(".")) return tmp;
        tmp = String.valueOf(Integer.valueOf(tmp)*100);
        
        tmp = frmAgorotToNis(tmp);
        return tmp;
    }
    
   
    /**
     * A null date means the current time. The pattern is parsed on each call, so an invalid frmt
     * throws IllegalArgumentException.
     */
    public static String frmDateTime(Date tmp, String frmt){
         Date dt = new Date();
         if (tmp==null) tmp = dt;
         SimpleDateFormat sdf = new SimpleDateFormat(frmt);
         return sdf.format(tmp);
    }
    
    public static String frmPhone(String phone){
        if (phone==null) return "";
        if (phone.contains("-")) return phone;
        // Numbers that already contain a dash are returned as they are. A leading + on a number
        // over eight characters drops its first four characters.
        if (phone.startsWith("+") && phone.length()>8) phone = phone.substring(4);
        String s = phone;
        // Numbers over eight digits are padded with zeros to ten and split after three:
        // "501234567" becomes "050-1234567". Shorter ones are padded to nine and split after two:
        // "31234567" becomes "03-1234567". Padding never cuts a longer value, so the split stays
        // after three.
        if (phone.length()>8){
        phone = String.format("%10s", phone).replace(' ', '0');  //"XXX-XXXXXXX"
         phone = phone.substring(0,3)+"-"+phone.substring(3);
        }
        else{
        phone = String.format("%9s", phone).replace(' ', '0');  //"XX-XXXXXXX"
        phone = phone.substring(0,2)+"-"+phone.substring(2);
        }
        
    return phone;
    }
    
    public static String eng2Upper(String text)
    {
        if(text==null)
            return "";
        StringBuilder  sbuf = new StringBuilder(text.length());
        int c;
        for (int i=0; i<text.length(); i++){
            c = text.charAt(i);
            // Only 0x60 to 0x7A are shifted down by 0x20, so a to z become A to Z and the backtick
            // becomes @. Every other character, Hebrew included, passes through.
            if (c>0x5F && c<0x7B) c-=0x20; 
            sbuf.append((char) c);
        }
        return sbuf.toString();
    }
    
    /**
     * Round-trips through ISO-8859-8, so any character that charset cannot encode comes back as
     * '?'.
     */
    public static String unicodeToWindowsHebrew(String text) throws UnsupportedEncodingException {
        byte[] winhebchars = text.getBytes(Charset.forName("ISO-8859-8"));
        return new String(winhebchars, Charset.forName("ISO-8859-8"));
    }
    
    public static String heb7bit2UTF(String text) {
        char[] winhebchars = new char[text.length()];
        int c;
        for (int i=0; i<text.length(); i++){
            c=(int)text.charAt(i);
            // Maps 0x60 to 0x7E onto 0x5D0 to 0x5EE by adding 0x570, e.g. 0x60 becomes 0x5D0. All
            // other characters keep their code.
            if (c>=0x60 &&  c<0x7F) c += 0x570;    //from heb 7bit to utf hebrew
            winhebchars[i] = (char) c;
           
        }
        return new String(winhebchars);
    }
    
    /**
     * Splits on single spaces and reverses the Hebrew characters inside each word that has any. If
     * there are several words and at least one had Hebrew, the words come out in reverse order.
     * Several words are always rejoined with a trailing space, e.g. "A B" gives "A B ", while a
     * single word comes back without one.
     */
    public static String hebrew_reverce(String text){
        String[] arrstr = text.split(" ");
        List<String> lststr = Arrays.asList(arrstr);
        int i = 0, revcount;
        boolean hebrewContent = false;
        String result = "";
        if (text.length() ==  0)
            return text;
        
        for (String str: lststr){
            if (containHebrewChars(str)){
                // Arrays.asList is backed by the split array, so set replaces the word in place.
                // The list has a fixed size, which is enough because no word is added or removed.
                lststr.set(i, reverseWordAdv(str));  
                hebrewContent = true;
            }
            i++;
        }
        if (lststr.size()>1 && hebrewContent){
            for (revcount=lststr.size()-1; revcount>=0; revcount--)
                result+=lststr.get(revcount)+" ";
        }
        else if (lststr.size()>1 && hebrewContent==false){
            for (String str: lststr)
                result += str+" ";
        }
        else result+=lststr.get(0);
        
        return result;
    }

    /**
     * Same steps as hebrew_reverce, but a word counts as Hebrew when it has any character from
     * 0x61 to 0x7E, an apostrophe or a backtick. On this path any lower-case Latin letter
     * therefore also triggers reversal.
     */
    public static String hebrew_reverce7bit(String text){
        String[] arrstr = text.split(" ");
        List<String> lststr = Arrays.asList(arrstr);
        int i = 0, revcount;
        boolean hebrewContent = false;
        String result = "";
        if (text.length() ==  0)
            return text;
        
        for (String str: lststr){
            if (containHebrewChars7bit(str)){
                lststr.set(i, reverseWordAdvHeb7bit(str));  
                hebrewContent = true;
            }
            i++;
        }
        if (lststr.size()>1 && hebrewContent){
            for (revcount=lststr.size()-1; revcount>=0; revcount--)
                result+=lststr.get(revcount)+" ";
        }
        else if (lststr.size()>1 && hebrewContent==false){
            for (String str: lststr)
                result += str+" ";
        }
        else result+=lststr.get(0);
        
        return result;
    }

    
    public static boolean isHebrewChar(char c){
        // The Unicode range 0x5D0 to 0x5F3, the single-byte range 0xE0 to 0xFF, the apostrophe and
        // the backtick all count as Hebrew. Those quote marks therefore move with Hebrew letters
        // when a word is reversed.
        if ((c>0x5CF && c<0x5F4) || (c>0xDF && c<0x100) || c=='\'' || c=='`')
            return true;
        return false;
    }
    
    public static boolean isHebrewChar7bit(char c){
        if ((c>0x60 && c<0x7F) || c=='\'' || c=='`')
            return true;
        return false;
    }

    public static String reverseWord(String str){
          StringBuilder  sbuf = new StringBuilder(str.length());
          for (int i=str.length()-1; i>=0; i--){
              sbuf.append(str.charAt(i));
          }
          return sbuf.toString();
    }
    
    /**
     * Collects the Hebrew characters in order and marks their slots with a tab. Each marked slot
     * is then filled from the end of that list while the other characters stay in place, so "'1`"
     * gives "`1'". result has length i at every insert, so the insert acts as an append.
     */
    public static String reverseWordAdv(String str){ // reverce only hebrew chars
         StringBuilder  sbuf = new StringBuilder(str.length());
         StringBuilder  sbufNoHeb = new StringBuilder(str.length());
          StringBuilder  result = new StringBuilder(str.length());
          
          for (int i=0; i<str.length(); i++){
              if (isHebrewChar(str.charAt(i))){
                 sbuf.append(str.charAt(i));
                 sbufNoHeb.append('\t');
              }else
                  sbufNoHeb.append(str.charAt(i));
          }
          int j = sbuf.length()-1;
          for (int i=0;i<sbufNoHeb.length(); i++){
              if (sbufNoHeb.charAt(i)=='\t'){
                  char hebchar =  sbuf.charAt(j);
                  result.insert(i, hebchar);
                  j--;
              }
              else 
                  result.insert(i, sbufNoHeb.charAt(i));
          }
          return result.toString();
    }
    
    /**
     * Same placement as reverseWordAdv with the 7-bit test, so "ab1c" becomes "cb1a" because a, b
     * and c count as Hebrew.
     */
    public static String reverseWordAdvHeb7bit(String str){ // reverce only hebrew chars
         StringBuilder  sbuf = new StringBuilder(str.length());
         StringBuilder  sbufNoHeb = new StringBuilder(str.length());
          StringBuilder  result = new StringBuilder(str.length());
          
          for (int i=0; i<str.length(); i++){
              if (isHebrewChar7bit(str.charAt(i))){
                 sbuf.append(str.charAt(i));
                 sbufNoHeb.append('\t');
              }else
                  sbufNoHeb.append(str.charAt(i));
          }
          int j = sbuf.length()-1;
          for (int i=0;i<sbufNoHeb.length(); i++){
              if (sbufNoHeb.charAt(i)=='\t'){
                  char hebchar =  sbuf.charAt(j);
                  result.insert(i, hebchar);
                  j--;
              }
              else 
                  result.insert(i, sbufNoHeb.charAt(i));
          }
          return result.toString();
    }
    
    
    public static boolean containHebrewChars(String str){
        boolean flag = false;
        // Scans from the end and stops at the first match; an empty string gives false.
        for (int i=str.length()-1; i>=0 && !flag; i--)
            if (isHebrewChar(str.charAt(i))) flag = true; 
        
        return flag;
    }
    
    
    public static boolean containHebrewChars7bit(String str){
        boolean flag = false;
        for (int i=str.length()-1; i>=0 && !flag; i--)
            if (isHebrewChar7bit(str.charAt(i))) flag = true; 
        
        return flag;
    }
    

/**
 * Passes the date as %ARG("DAT") to a MUMPS function call, with null turned into the empty string,
 * and returns the printed output via the pooled execute. Any failure is logged and reported as the
 * string ERR-GET-MDAT instead of being thrown.
 */
public static String datToMdat(String dat){
        DBConnector dbc = new DBConnector();
        Map<String, String> global_map = new LinkedHashMap<>();
        try {
            global_map.put("%ARG(\"DAT\")", frmString(dat));
            return dbc.execute("W $$^%L1DC(%ARG(\"DAT\"),3)", global_map);
        } catch (Exception ex) {
            Logger.getLogger("com.lanvobex.resources.GetSoOrderDetailts").log(Level.SEVERE, null, ex);
        }
        return "ERR-GET-MDAT";
    
}
}
