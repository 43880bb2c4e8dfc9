/*
 * An immutable department id and name pair that Android can pass between components as a
 * Parcelable. The public constructor builds it, writeToParcel flattens it, and CREATOR rebuilds it
 * through the private Parcel constructor. toString returns the name so list widgets can display
 * it.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class DepartmentOnlineSpinner implements Parcelable {
    private final String departmentId;
    private final String departmentName;

    public DepartmentOnlineSpinner(String id, String name) {
        this.departmentId = id;
        this.departmentName = name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * An ArrayAdapter displays each item through toString, so a list of these shows names while
     * getDepartmentId keeps the id for the chosen item.
     */
    @Override
    public String toString() {
        return this.departmentName;
    }

    /**
     * Reads in the same order that writeToParcel writes, id then name; swapping either side would
     * exchange the two values after a round trip.
     */
    private DepartmentOnlineSpinner(Parcel in) {
        departmentId = in.readString();
        departmentName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(departmentId);
        out.writeString(departmentName);
    }


    @Override
    public int describeContents() {
        // Zero flags the parcel as holding no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public static final.
     */
    public static final Parcelable.Creator<DepartmentOnlineSpinner> CREATOR = new Parcelable.Creator<DepartmentOnlineSpinner>() {
        @Override
        public DepartmentOnlineSpinner createFromParcel(Parcel in) {
            return new DepartmentOnlineSpinner(in);
        }

        @Override
        public DepartmentOnlineSpinner[] newArray(int size) {
            return new DepartmentOnlineSpinner[size];
        }
    };

}
