/*
 * Holds app-wide static values: an ad key, a dialog tag, a side-menu code, six distinct operation
 * codes and one mutable flag.
 */
package br.com.evtevik.utils;

public class Constantes {

    public static final String ADMOB_CHAVE = "ca-app-pub-0000000000000000/0000000000";
    public static final String DIALOG_CONTATO = "6";

    public static final int MENU_LATERAL = -1;

    /**
     * Not final, so any code can change this shared flag; it starts false.
     */
    public static boolean REALIZANDO_CONSULTA_CPF = false;

    /**
     * CPF codes run 0 to 2 and CNPJ codes 3 to 5, so one int picks exactly one operation.
     */
    public static final int CPF_GERAR = 0;
    public static final int CPF_CONSULTAR = 1;
    public static final int CPF_VALIDAR = 2;

    public static final int CNPJ_GERAR = 3;
    public static final int CNPJ_CONSULTAR = 4;
    public static final int CNPJ_VALIDAR = 5;
}
