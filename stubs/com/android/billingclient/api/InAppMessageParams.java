// Stand-in for Play Billing (InAppMessageParams): the message categories a screen asks to show.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class InAppMessageParams {

    public @interface InAppMessageCategoryId {
        int TRANSACTIONAL = 2;
    }

    private final List<Integer> mCategories;

    private InAppMessageParams(List<Integer> categories) {
        mCategories = categories;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Integer> mCategories = new ArrayList<>();

        public Builder addInAppMessageCategoryToShow(int category) {
            mCategories.add(category);
            return this;
        }

        public InAppMessageParams build() {
            return new InAppMessageParams(mCategories);
        }
    }
}
