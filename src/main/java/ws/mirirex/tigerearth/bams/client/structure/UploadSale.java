/*
 * Builds the bodies for sale uploads in three forms. The first adds new sales as Data rows, Active
 * changes modify stamps and the trash flag by id, and Edit rewrites sale values by id. Each
 * wrapper carries the same username, list, device and license fields set in its constructor. Every
 * nested class is static, so rows and wrappers can be built independently. With no @SerializedName
 * anywhere, the Java field names, underscores included, are the JSON keys on serialization.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import java.util.List;

public class UploadSale {
    private String username;
    private List<Data> data;
    private String device;
    private String license;

    /**
     * Stores the given list reference as is, so later changes to that list show up when this
     * object is serialized.
     */
    public UploadSale(String username, List<Data> data, String device, String license) {
        this.username = username;
        this.data = data;
        this.device = device;
        this.license = license;
    }

    /**
     * A new sale row has no id field, unlike EditData and ActiveData, which both name an existing
     * record by id.
     */
    public static class Data {
        private String customer_code;
        private String username;
        private String sale_price;
        private String sale_datetime;
        private String modify_date;
        private String modify_by;
        private String create_date;
        private String create_by;
        private String note;
        private String trash;

        /**
         * Every value, the price included, is a String, so any formatting of sale_price is up to
         * the caller.
         */
        public Data(String customer_code, String username, String sale_price, String sale_datetime, String modify_date, String modify_by, String create_date, String create_by, String note, String trash) {
            this.customer_code = customer_code;
            this.username = username;
            this.sale_price = sale_price;
            this.sale_datetime = sale_datetime;
            this.modify_date = modify_date;
            this.modify_by = modify_by;
            this.create_date = create_date;
            this.create_by = create_by;
            this.note = note;
            this.trash = trash;
        }
    }

    /**
     * Same wrapper fields as the outer class, but its list holds ActiveData rows.
     */
    public static class Active {
        private String username;
        private List<ActiveData> data;
        private String device;
        private String license;

        public Active(String username, List<ActiveData> data, String device, String license) {
            this.username = username;
            this.data = data;
            this.device = device;
            this.license = license;
        }
    }

    /**
     * Carries only an id, the modify stamps and trash, so no sale values travel with this form.
     */
    public static class ActiveData {
        private String id;
        private String modify_date;
        private String modify_by;
        private String trash;

        public ActiveData(String id, String modify_date, String modify_by, String trash) {
            this.id = id;
            this.modify_date = modify_date;
            this.modify_by = modify_by;
            this.trash = trash;
        }
    }

    /**
     * Wrapper for EditData rows, with the same username, device and license as the other forms.
     */
    public static class Edit {
        private String username;
        private List<EditData> data;
        private String device;
        private String license;

        public Edit(String username, List<EditData> data, String device, String license) {
            this.username = username;
            this.data = data;
            this.device = device;
            this.license = license;
        }
    }

    /**
     * Like Data but with id added and create_date and create_by left out, so it holds only what an
     * edit changes.
     */
    public static class EditData {
        private String customer_code;
        private String username;
        private String id;
        private String sale_price;
        private String sale_datetime;
        private String modify_date;
        private String modify_by;
        private String note;
        private String trash;

        public EditData(String customer_code, String username, String id, String sale_price, String sale_datetime, String modify_date, String modify_by, String note, String trash) {
            this.customer_code = customer_code;
            this.username = username;
            this.id = id;
            this.sale_price = sale_price;
            this.sale_datetime = sale_datetime;
            this.modify_date = modify_date;
            this.modify_by = modify_by;
            this.note = note;
            this.trash = trash;
        }
    }
}
