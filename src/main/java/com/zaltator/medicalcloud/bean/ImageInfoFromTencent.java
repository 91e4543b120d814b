/*
 * Holds an image scoring response: a top-level message and code, plus a list of per-file results.
 * Each result has its own message, file name and code, and a nested block of scores. Field names
 * keep the lower-case and underscore form of the keys in the sample response shown in the
 * comments, so they line up with that JSON by name. The two levels of static nested classes follow
 * the nesting of that response.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class ImageInfoFromTencent extends Entity {

    /**
     * message :
     * result_list : [{"message":"","filename":"/storage/emulated/0/test_image/1px-728x703.jpg","data":{"confidence":82.6338,"porn_score":1.25945,"hot_score":1.55695,"forbid_status":1,"normal_score":17.3662,"result":2},"code":0}]
     * code : 0
     */

    public String message;
    /**
     * Each ResultListBean also has its own code and message, separate from these top-level ones.
     */
    public int code;
    /**
     * result_list stays null until set, and it keeps whatever order it was given in.
     */
    public List<ResultListBean> result_list;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    /**
     * Static nested, so entries can be built without an outer instance.
     */
    public static class ResultListBean {
        /**
         * message :
         * filename : /storage/emulated/0/test_image/1px-728x703.jpg
         * data : {"confidence":82.6338,"porn_score":1.25945,"hot_score":1.55695,"forbid_status":1,"normal_score":17.3662,"result":2}
         * code : 0
         */

        public String message;
        /**
         * filename is kept as the string the response gives, which in the sample above is a device
         * path.
         */
        public String filename;
        /**
         * data stays null until set, and it holds the scores for this one file only.
         */
        public DataBean data;
        public int code;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Score block for one file: four double scores, plus two int fields, forbid_status and
         * result, whose codes are not interpreted in this class.
         */
        public static class DataBean {
            /**
             * confidence : 82.6338
             * porn_score : 1.25945
             * hot_score : 1.55695
             * forbid_status : 1
             * normal_score : 17.3662
             * result : 2
             */

            public double confidence;
            public double porn_score;
            public double hot_score;
            public int forbid_status;
            public double normal_score;
            public int result;

            public double getConfidence() {
                return confidence;
            }

            public void setConfidence(double confidence) {
                this.confidence = confidence;
            }

            public double getPorn_score() {
                return porn_score;
            }

            public void setPorn_score(int porn_score) {
                this.porn_score = porn_score;
            }

            public double getHot_score() {
                return hot_score;
            }

            public void setHot_score(double hot_score) {
                this.hot_score = hot_score;
            }

            public int getForbid_status() {
                return forbid_status;
            }

            public void setForbid_status(int forbid_status) {
                this.forbid_status = forbid_status;
            }

            public double getNormal_score() {
                return normal_score;
            }

            public void setNormal_score(double normal_score) {
                this.normal_score = normal_score;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }
        }
    }
}
