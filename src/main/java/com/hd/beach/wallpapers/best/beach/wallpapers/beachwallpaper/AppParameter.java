/*
 * Plain data holder that Gson fills from the JSON string stored under "belize" in the
 * "adaptationnudist" preferences; bryan reads only jenya11, jenya12 and jenya13 from it.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

public class AppParameter {

        public String cycling;
        public String hicks;
        public String nicotine;
        public String jenya16;
        public String jenya15;
        public String jenya14;
        public String jenya13;
        public String jenya12;
        public String jenya11;
        public String jenya26;
        public String jenya25;
        public String jenya24;
        public String jenya23;
        public String jenya22;
        public String jenya21;
        public String jenya36;
        public String jenya35;
        public String jenya34;
        public String jenya33;
        public String jenya32;
        public String jenya31;



        public long xeon;
        public long party;
        public long chetana;
        public long surely;
        public long exports;
        public String valuation;
        /**
         * Gson needs this no-argument constructor and the public fields, which it fills by
         * matching JSON keys to field names; keys with no matching field are ignored.
         */
        public AppParameter() {}

}
