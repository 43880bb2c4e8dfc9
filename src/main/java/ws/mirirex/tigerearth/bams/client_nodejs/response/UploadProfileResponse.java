/*
 * Gson mapping for the reply to a profile upload. It holds a status and a list of Datum rows that
 * carry the user's profile fields and two latitude/longitude pairs. No field has an initializer,
 * so any absent key leaves null.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadProfileResponse {

        @SerializedName("status")
        @Expose
        public String status;

        @SerializedName("data")
        @Expose
        public List<Datum> data;

    public class Datum {

        @SerializedName("password")
        @Expose
        public String password;

        @SerializedName("userimg")
        @Expose
        public String userimg;

        @SerializedName("firstname")
        @Expose
        public String firstname;

        @SerializedName("lastname")
        @Expose
        public String lastname;

        @SerializedName("useremail")
        @Expose
        public String useremail;

        @SerializedName("usertel")
        @Expose
        public String usertel;

        /**
         * The coordinates are boxed Float, so a missing key gives null rather than 0.0f. Float
         * keeps only about seven significant digits, so 13.7563309 is held as roughly 13.75633.
         */
        @SerializedName("lat_1")
        @Expose
        public Float lat_1;

        @SerializedName("lat_2")
        @Expose
        public Float lat_2;

        @SerializedName("lng_1")
        @Expose
        public Float lng_1;

        @SerializedName("lng_2")
        @Expose
        public Float lng_2;
    }

}
