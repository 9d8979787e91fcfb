/*
 * Contract for a registration class: register returns an Item that pairs the API interfaces a
 * service provides with the service class that implements them.
 */
package com.prilanor.android.componentization;

import java.util.List;

public interface ComponentRegister {

    class Item {

        public final List<Class<? extends API>> apiClasses;
        public final Class<? extends API> serviceClass;

        public Item(List<Class<? extends API>> apiClasses, Class<? extends API> serviceClass) {
            this.apiClasses = apiClasses;
            this.serviceClass = serviceClass;
        }
    }

    Item register();
}
