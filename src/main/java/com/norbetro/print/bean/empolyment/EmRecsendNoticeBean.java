/*
 * Holds a result flag and a DataBean of three counts. Both classes implement Parcelable so the
 * object can travel inside an Intent. writeToParcel and the Parcel constructors must write and
 * read in the same order: first the outer result byte and the nested DataBean, then, inside
 * DataBean, allCount, noCount and readCount. The CREATOR fields are what the platform calls to
 * rebuild each class.
 */
package com.norbetro.print.bean.empolyment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery notice counts (all, read, rejected). Parcelable because YDJobMenu hands it to
 * DeliveryRecordActivity as the "toDelivery" extra.
 */
public class EmRecsendNoticeBean implements Parcelable {

    private boolean result;
    private DataBean data;

    public EmRecsendNoticeBean() {
    }

    protected EmRecsendNoticeBean(Parcel in) {
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        result = in.readByte() != 0;
        // Uses DataBean's class loader so the nested object can be rebuilt; a null data written by
        // writeParcelable comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<EmRecsendNoticeBean> CREATOR = new Creator<EmRecsendNoticeBean>() {
        @Override
        public EmRecsendNoticeBean createFromParcel(Parcel in) {
            return new EmRecsendNoticeBean(in);
        }

        @Override
        public EmRecsendNoticeBean[] newArray(int size) {
            return new EmRecsendNoticeBean[size];
        }
    };

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither class holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        private int allCount;
        private int noCount;
        private int readCount;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // The read order must match writeToParcel below. Swapping two reads would silently
            // exchange counts: for example, allCount 5 and noCount 2 would come back as 2 and 5.
            allCount = in.readInt();
            noCount = in.readInt();
            readCount = in.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getNoCount() {
            return noCount;
        }

        public void setNoCount(int noCount) {
            this.noCount = noCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(allCount);
            dest.writeInt(noCount);
            dest.writeInt(readCount);
        }
    }
}
