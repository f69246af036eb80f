package app.download.fee.type;

/**
 * Audio types as the song JSON gives them. A song's trans_param may name a pay block template
 * (pay_block_tpl): 0 or none means no template, any other number is a template that blocks playing
 * until paid.
 */
public class AudioTypes {

    public static boolean isPayBlockTemplate(int template) {
        return template > 0;
    }
}
