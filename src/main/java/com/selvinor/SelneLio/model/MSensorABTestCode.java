/*
 * Holds A/B test codes as a key-to-value map in clientCode; the deprecated responseHeaderCode maps
 * each key to a list of values.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MSensorABTestCode implements Serializable {

    private static final long serialVersionUID = 42385694208886L;

    public HashMap<String, String> clientCode;


    @Deprecated
    public HashMap<String, ArrayList<String>> responseHeaderCode;
}
