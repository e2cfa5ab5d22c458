/*
 * Response envelope for a card-flip request: a result flag, a version string, an errors object and
 * an ObjBean payload. ObjBean carries the same kinds of data as Obj (award, sign count, coin count
 * and sign configuration), but it has no signed flag. It holds the configuration as its own nested
 * SignConfigBean instead of YdSignConfig, while sharing YdAward with Obj. All three classes are
 * plain getter/setter holders, so any conversion between them has to be done by callers.
 */
package com.norbetro.print.ui.account.signin.model;

public class UserFlopResp {

    /**
     * Typed as the field-less ErrorsBean, so this only tells whether an errors object is present
     * (non-null) or not.
     */
    private ErrorsBean errors;
    private ObjBean obj;
    /**
     * A primitive, so it reads false until it is set.
     */
    private boolean result;
    private String version;

    @Override
    public String toString() {
        // errors prints the default Object text, because ErrorsBean does not override toString;
        // obj prints through ObjBean.toString.
        return "UserFlopResp{" +
                "errors=" + errors +
                ", obj=" + obj +
                ", result=" + result +
                ", version='" + version + '\'' +
                '}';
    }

    public ErrorsBean getErrors() {
        return errors;
    }

    public void setErrors(ErrorsBean errors) {
        this.errors = errors;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Declares no fields, so no error details are held here.
     */
    public static class ErrorsBean {
    }

    /**
     * Unlike Obj, all fields are private, and there is no signed flag.
     */
    public static class ObjBean {

        private YdAward award;
        private int reginNum;
        /**
         * getSignConfig here returns this nested bean, while SignConfigBean.getSignConfig returns
         * an int, so the same accessor name gives different types one level apart.
         */
        private SignConfigBean signConfig;
        private int user_syscash;

        @Override
        public String toString() {
            // user_syscash is not included in this text.
            return "ObjBean{" +
                    "award=" + award +
                    ", reginNum=" + reginNum +
                    ", signConfig=" + signConfig +
                    '}';
        }

        public int getUser_syscash() {
            return user_syscash;
        }

        public void setUser_syscash(int user_syscash) {
            this.user_syscash = user_syscash;
        }

        public YdAward getAward() {
            return award;
        }

        public void setAward(YdAward award) {
            this.award = award;
        }

        public int getReginNum() {
            return reginNum;
        }

        public void setReginNum(int reginNum) {
            this.reginNum = reginNum;
        }

        public SignConfigBean getSignConfig() {
            return signConfig;
        }

        public void setSignConfig(SignConfigBean signConfig) {
            this.signConfig = signConfig;
        }

        /**
         * Carries the same eleven fields as YdSignConfig, but the numbers are primitive ints and
         * the delete flag is a field named deleted. Values that are never set stay 0 or false
         * here, where YdSignConfig leaves them null.
         */
        public static class SignConfigBean {

            private String checkImageUrl;
            private boolean deleted;
            private String remark;
            private int saleNum;
            /**
             * A plain int that shares its name with the enclosing ObjBean field of type
             * SignConfigBean.
             */
            private int signConfig;
            private String signConfigName;
            private int signId;
            private int stock;
            private int surplusNum;
            private String unCheckImageUrl;
            private int userNum;

            public String getCheckImageUrl() {
                return checkImageUrl;
            }

            public void setCheckImageUrl(String checkImageUrl) {
                this.checkImageUrl = checkImageUrl;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public int getSignConfig() {
                return signConfig;
            }

            public void setSignConfig(int signConfig) {
                this.signConfig = signConfig;
            }

            public String getSignConfigName() {
                return signConfigName;
            }

            public void setSignConfigName(String signConfigName) {
                this.signConfigName = signConfigName;
            }

            public int getSignId() {
                return signId;
            }

            public void setSignId(int signId) {
                this.signId = signId;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public String getUnCheckImageUrl() {
                return unCheckImageUrl;
            }

            public void setUnCheckImageUrl(String unCheckImageUrl) {
                this.unCheckImageUrl = unCheckImageUrl;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            @Override
            public String toString() {
                // Lists all eleven fields, with the string fields in single quotes.
                return "SignConfigBean{" +
                        "checkImageUrl='" + checkImageUrl + '\'' +
                        ", deleted=" + deleted +
                        ", remark='" + remark + '\'' +
                        ", saleNum=" + saleNum +
                        ", signConfig=" + signConfig +
                        ", signConfigName='" + signConfigName + '\'' +
                        ", signId=" + signId +
                        ", stock=" + stock +
                        ", surplusNum=" + surplusNum +
                        ", unCheckImageUrl='" + unCheckImageUrl + '\'' +
                        ", userNum=" + userNum +
                        '}';
            }
        }
    }
}
