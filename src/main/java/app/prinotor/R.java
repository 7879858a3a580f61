package app.prinotor;

public final class R {
}
