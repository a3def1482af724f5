/*
 * Requests one page of the signed-in user's collection list of the given type from the
 * queryCollectionList endpoint, with rows parsed as CollectionItem.
 */
package com.evterio.usercenter.collection;

import com.evterio.usercenter.UserCenterApi;

public class CollectionApi extends UserCenterApi<CollectionItem> {

    public CollectionApi() {
        super(CollectionItem.class);
    }

    public void queryCollectionList(int pageNo, String type) {
        queryList("queryCollectionList", pageNo, params("userId", userId(), "type", type));
    }
}
