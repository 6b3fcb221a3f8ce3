/*
 * Holds static validation strings for phone numbers and service account IDs. Each non-empty regex
 * except SPECIALCHARACTER starts with ^ and ends with $, so it must match the whole input. Only
 * CDMA and CDMA_POSTPAID are final, so other code can reassign the rest at runtime.
 */
package com.nornerix.microbanking.utilities;

public class Patterns {

    public static String ntcprepaid="^[9]([8][4|6]|[7][4])[0-9]{7}$";
    public static String ntcpostpaid="^[9][8|7][5][0-9]{7}$";
    public static String MOBILE="^[9]([8|6][0|1]|[8|7][2|4|5]|[8][6|8])[0-9]{7}$";
    public static final String CDMA="^[9]([7][4|5])[0-9]{7}$";
    public static final String CDMA_POSTPAID="^[9][7][5][1|4][0-9]{6}$";

    public static String NCELL="^[9][8][0|1|2][0-9]{7}$";
    public static String UTL="^[9][7][2][0-9]{7}$";
    public static String HELLO="^[9][6][3][0-9]{7}$";
    public static String SMARTCELL="^[9]([6][0|1]|[8][8])[0-9]{7}$";
    public static String NTLANDLINE="^[0]([0-9]{8})$";
    public static String NTWIMAX="^[1][0][0-9]{7}$";
    public static String SIMTVCASID="^[0][0][0-9]{9}$";
    public static String SIMTVCUSTOMERID="^[1][0][0][0][0-9]{6}$";
    public static String NTFFTH="^[0][1|2][3|4][4][0-9]{5}$";
    public static String DISHHOMECASID="^[0][2][5][0-9]{8}$";
    /**
     * Unlike the other ID patterns, this one accepts letters as well as digits.
     */
    public static String DISHHOMECHIPID="^[a-zA-Z0-9]{11}$";
    public static String DISHHOMEACCOUNTID="^[7][1][9][0-9]{8}$";
    public static String MEROTV="^[5][0-9]{9}$";
    public static String ADSl="";
    public static String LANDLINE="";
    /**
     * A plain list of characters, not an anchored regex.
     */
    public static String SPECIALCHARACTER="#?!@$%^&*-_+/=,.'";


}
