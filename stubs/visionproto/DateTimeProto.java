/* Stand-in for ML Kit's date-time proto message: the fields a decoded barcode date carries. */
package visionproto;

public interface DateTimeProto {
    int getYear();

    int getMonth();

    int getDay();

    int getHours();

    int getMinutes();

    int getSeconds();

    boolean isUtc();
}
