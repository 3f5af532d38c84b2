/*
 * A mutable snapshot of task progress made of a percentage, a count and a status text, passed to
 * progress callbacks. Equality and hashing cover all three fields.
 */
package com.dorviren.core.concurrent;

public class UMSProgressStatus {
    private int count;
    private float percent;
    private String status;

    public UMSProgressStatus() {
    }

    /**
     * The argument order is percent, count, status, which differs from the field order; there is
     * no range check, so any float value is kept.
     */
    public void update(float percent,int count,String status) {
        this.count = count;
        this.percent = percent;
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSProgressStatus)) return false;

        UMSProgressStatus that = (UMSProgressStatus) o;

        if (count != that.count) return false;
        // Float.compare tells 0.0f apart from -0.0f and treats NaN as equal to itself, unlike ==.
        if (Float.compare(that.percent, percent) != 0) return false;
        return status != null ? status.equals(that.status) : that.status == null;

    }

    @Override
    public int hashCode() {
        // Zero percent hashes as 0. For example, percent 0, count 2 and status null give 31*0+2 =
        // 2, then 31*2+0 = 62. -0.0f also counts as zero here, while equals still tells it apart
        // from 0.0f.
        int result = (percent != +0.0f ? Float.floatToIntBits(percent) : 0);
        result = 31 * result + count;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProgressStatus{" +
                "percent=" + percent +
                ", count=" + count +
                ", status='" + status + '\'' +
                '}';
    }
}
