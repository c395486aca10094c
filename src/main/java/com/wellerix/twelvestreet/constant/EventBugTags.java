/*
 * Gathers event tags that screens share. ACTIVITY_EXIT and SET_DOTS are int codes 0 and 1. The
 * string constants name broadcast messages for the address input, guide, address search, order
 * payment, order detail and order-create screens.
 */
package com.wellerix.twelvestreet.constant;

public interface EventBugTags {

    int ACTIVITY_EXIT = 0x00;
    int SET_DOTS = 0x01;

    //广播Tag
   String ADDRESS_INPUT_ACTIVITY_MESSAGE ="address_input_activity_message";
   String COMMON_ADDRESS_INPUT_ACTIVITY_MESSAGE ="common_address_input_activity_message";
   String GUIDE_ACTIVITY_MESSAGE ="guide_activity_message";
   String ADDRESS_SEARCH_ACTIVITY_MESSAGE ="address_search_activity_message";
   String ORDER_PAY_NOTI="order_pay_noti";
   String ORDER_PAY_NOTI_ONE="order_pay_noti_one";
   String ORDER_DEATIL_SHOW="order_deatil_show";
   String ORDER_CREATE_TO_PAY="order_create_to_pay";
}
