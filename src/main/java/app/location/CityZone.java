package app.location;

/**
 * Cities a world-time slot can show, west to east. The constant's name is what the face shows and
 * stores; timeZoneId is the IANA id given to TimeZone.getTimeZone.
 */
public enum CityZone {
    HNL("Pacific/Honolulu"),
    ANC("America/Anchorage"),
    LA("America/Los_Angeles"),
    DEN("America/Denver"),
    CHI("America/Chicago"),
    NYC("America/New_York"),
    SAO("America/Sao_Paulo"),
    LON("Europe/London"),
    PAR("Europe/Paris"),
    BER("Europe/Berlin"),
    CAI("Africa/Cairo"),
    MOS("Europe/Moscow"),
    DXB("Asia/Dubai"),
    DEL("Asia/Kolkata"),
    BKK("Asia/Bangkok"),
    HKG("Asia/Hong_Kong"),
    SIN("Asia/Singapore"),
    SEL("Asia/Seoul"),
    TYO("Asia/Tokyo"),
    SYD("Australia/Sydney"),
    AKL("Pacific/Auckland");

    public final String timeZoneId;

    CityZone(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
