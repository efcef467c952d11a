/*
 * Declares the customer operations an implementation must supply, namely add, delete, edit, fetch
 * and search by organisation, plus string codes that select a sort order.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.consumer.entiy.ConsumerDetailTo;
import com.lorvovo.ruiyan.consumer.entiy.ConsumerListVO;
import com.lorvovo.ruiyan.entiy.Response;

public interface ConsumerService {

    /**
     * Interface fields are implicitly public, static and final; the sort codes run from "0" to "6"
     * as strings, not ints.
     */
    static  final  String SORT_CONSUME = "0";
    static final  String SORT_ARRIVE_COUNT = "1";
    static final  String SORT_PRICE = "2";
    static final  String SORT_COMMENT = "3";
    static  final String SORT_ARREAR = "4";
    static final  String SORT_BALANCE = "5";
    static final String SORT_ARRIVE_TIME = "6";


    public  Response addConsumer(ConsumerDetailTo consumer);

    public  Response delConsumer(String customId);

    public Response editConsumer(ConsumerDetailTo consumer);

    public ConsumerListVO getConsumer(String consumerId);


    public ConsumerListVO searchConsumerByOrg(String orgId, String consultantId, String search,
                                              String historyIds, String name, String validSearch,
                                              Integer startIndex, Integer pageSize);
}
