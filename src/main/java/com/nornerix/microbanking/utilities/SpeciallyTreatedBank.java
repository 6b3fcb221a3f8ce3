/*
 * Builds a fixed list of six institution names in a public, mutable list. Each instance creates
 * its own list in the constructor, so changes made by one caller do not reach other instances.
 */
package com.nornerix.microbanking.utilities;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyTreatedBank {
    public List<String> bankList;
    public SpeciallyTreatedBank(){
        bankList=new ArrayList<>();
        bankList.add("Pragati Multipurpose Co-Operative Ltd");
        bankList.add("Neela Saving and Credit Cooperative Ltd");
        bankList.add("Neo Saving and Credit Co-operative Ltd.");
        bankList.add("Sangharsashil Saving and Credit Cooperative Society Ltd.");
        bankList.add("Kundahar Saving and Credit Co-operative Ltd.");
        bankList.add("Puime Saving and Credit Co-operative Society Ltd.");
    }
}
