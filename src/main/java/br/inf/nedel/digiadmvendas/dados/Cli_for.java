/*
 * Plain mutable holder for one record of 35 fields, with a getter and a setter for each field and
 * no logic or checks. It can be built empty and filled through setters, or filled at once through
 * the full constructor. Most fields are String. cli_enquadramento, cli_cidade, cli_pto_referencia,
 * cli_vendedor, cli_digfl, dig_alteracao and cli_condpgto are int, and cli_vlr_limite and
 * cli_desc_esp are Double.
 */
package br.inf.nedel.digiadmvendas.dados;

public class Cli_for {

	/**
	 * Each String field stays null until set, since no default is assigned here.
	 */
	private String cli_codigo;
	private String cli_razao;
	private String cli_fantasia;
	private String cli_tppessoa;
	private String cli_dtregistro;
	private String cli_fj;
	private String cli_cpf;
	private String cli_cnpj;
	private String cli_rg_insc;
	private String cli_cdprodutor;
	private String cli_data_nasci;
	private String cli_spc;
	private String cli_dtneg;
	private String cli_dtreab;
	private String cli_categoria;
	private String cli_endereco;
	private String cli_bairro;
	private String cli_telefone;
	private String cli_fax;
	private String cli_celular;
	/**
	 * int fields start at 0 when the no-argument constructor is used, so a 0 read back cannot be
	 * told apart from a field that was never set.
	 */
	private int cli_enquadramento;
	private int cli_cidade;
	private String cli_uf;
	private String cli_cep;
	private String cli_email;
	private String cli_contato;
	private String cli_fone_contato;
	private String cli_observacao;
	/**
	 * Boxed Double, so it stays null until set; this differs from the int fields.
	 */
	private Double cli_vlr_limite;
	private int cli_pto_referencia;
	private int cli_vendedor;
	private int cli_digfl;
	/**
	 * Also a boxed Double, with the same null default as cli_vlr_limite.
	 */
	private Double cli_desc_esp;
	/**
	 * Shares its name with the dig_alteracao column in CidadesDAO, but nothing in this class links
	 * the two.
	 */
	private int dig_alteracao;
    /**
     * Declared last among the fields, and it is also the last constructor parameter.
     */
    private int cli_condpgto;


	public String getCli_codigo() {
		return cli_codigo;
	}

	/**
	 * The code field is a String here, while CidadesDAO keys its table on an int cid_codigo.
	 */
	public void setCli_codigo(String cli_codigo) {
		this.cli_codigo = cli_codigo;
	}

	public String getCli_razao() {
		return cli_razao;
	}

	public void setCli_razao(String cli_razao) {
		this.cli_razao = cli_razao;
	}

	public String getCli_fantasia() {
		return cli_fantasia;
	}

	public void setCli_fantasia(String cli_fantasia) {
		this.cli_fantasia = cli_fantasia;
	}

	public String getCli_tppessoa() {
		return cli_tppessoa;
	}

	public void setCli_tppessoa(String cli_tppessoa) {
		this.cli_tppessoa = cli_tppessoa;
	}

	public String getCli_dtregistro() {
		return cli_dtregistro;
	}

	public void setCli_dtregistro(String cli_dtregistro) {
		this.cli_dtregistro = cli_dtregistro;
	}

	public String getCli_fj() {
		return cli_fj;
	}

	public void setCli_fj(String cli_fj) {
		this.cli_fj = cli_fj;
	}

	public String getCli_cpf() {
		return cli_cpf;
	}

	public void setCli_cpf(String cli_cpf) {
		this.cli_cpf = cli_cpf;
	}

	public String getCli_cnpj() {
		return cli_cnpj;
	}

	public void setCli_cnpj(String cli_cnpj) {
		this.cli_cnpj = cli_cnpj;
	}

	public String getCli_rg_insc() {
		return cli_rg_insc;
	}

	public void setCli_rg_insc(String cli_rg_insc) {
		this.cli_rg_insc = cli_rg_insc;
	}

	public String getCli_cdprodutor() {
		return cli_cdprodutor;
	}

	public void setCli_cdprodutor(String cli_cdprodutor) {
		this.cli_cdprodutor = cli_cdprodutor;
	}

	public String getCli_data_nasci() {
		return cli_data_nasci;
	}

	public void setCli_data_nasci(String cli_data_nasci) {
		this.cli_data_nasci = cli_data_nasci;
	}

	public String getCli_spc() {
		return cli_spc;
	}

	public void setCli_spc(String cli_spc) {
		this.cli_spc = cli_spc;
	}

	public String getCli_dtneg() {
		return cli_dtneg;
	}

	public void setCli_dtneg(String cli_dtneg) {
		this.cli_dtneg = cli_dtneg;
	}

	public String getCli_dtreab() {
		return cli_dtreab;
	}

	public void setCli_dtreab(String cli_dtreab) {
		this.cli_dtreab = cli_dtreab;
	}

	public String getCli_categoria() {
		return cli_categoria;
	}

	public void setCli_categoria(String cli_categoria) {
		this.cli_categoria = cli_categoria;
	}

	public String getCli_endereco() {
		return cli_endereco;
	}

	public void setCli_endereco(String cli_endereco) {
		this.cli_endereco = cli_endereco;
	}

	public String getCli_bairro() {
		return cli_bairro;
	}

	public void setCli_bairro(String cli_bairro) {
		this.cli_bairro = cli_bairro;
	}

	public String getCli_telefone() {
		return cli_telefone;
	}

	public void setCli_telefone(String cli_telefone) {
		this.cli_telefone = cli_telefone;
	}

	public String getCli_fax() {
		return cli_fax;
	}

	public void setCli_fax(String cli_fax) {
		this.cli_fax = cli_fax;
	}

	public String getCli_celular() {
		return cli_celular;
	}

	public void setCli_celular(String cli_celular) {
		this.cli_celular = cli_celular;
	}

	public int getCli_enquadramento() {
		return cli_enquadramento;
	}

	public void setCli_enquadramento(int cli_enquadramento) {
		this.cli_enquadramento = cli_enquadramento;
	}

	public int getCli_cidade() {
		return cli_cidade;
	}

	public void setCli_cidade(int cli_cidade) {
		this.cli_cidade = cli_cidade;
	}

	public String getCli_uf() {
		return cli_uf;
	}

	public void setCli_uf(String cli_uf) {
		this.cli_uf = cli_uf;
	}

	public String getCli_cep() {
		return cli_cep;
	}

	public void setCli_cep(String cli_cep) {
		this.cli_cep = cli_cep;
	}

	public String getCli_email() {
		return cli_email;
	}

	public void setCli_email(String cli_email) {
		this.cli_email = cli_email;
	}

	public String getCli_contato() {
		return cli_contato;
	}

	public void setCli_contato(String cli_contato) {
		this.cli_contato = cli_contato;
	}

	public String getCli_fone_contato() {
		return cli_fone_contato;
	}

	public void setCli_fone_contato(String cli_fone_contato) {
		this.cli_fone_contato = cli_fone_contato;
	}

	public String getCli_observacao() {
		return cli_observacao;
	}

	public void setCli_observacao(String cli_observacao) {
		this.cli_observacao = cli_observacao;
	}

	/**
	 * May return null. Assigning the result to a double unboxes it and throws NullPointerException
	 * when the value was never set.
	 */
	public Double getCli_vlr_limite() {
		return cli_vlr_limite;
	}

	/**
	 * Accepts null, and the value is stored without any range check.
	 */
	public void setCli_vlr_limite(Double cli_vlr_limite) {
		this.cli_vlr_limite = cli_vlr_limite;
	}

	public int getCli_pto_referencia() {
		return cli_pto_referencia;
	}

	public void setCli_pto_referencia(int cli_pto_referencia) {
		this.cli_pto_referencia = cli_pto_referencia;
	}

	public int getCli_vendedor() {
		return cli_vendedor;
	}

	public void setCli_vendedor(int cli_vendedor) {
		this.cli_vendedor = cli_vendedor;
	}

	public int getCli_digfl() {
		return cli_digfl;
	}

	public void setCli_digfl(int cli_digfl) {
		this.cli_digfl = cli_digfl;
	}

	/**
	 * May return null, like getCli_vlr_limite, so check before unboxing.
	 */
	public Double getCli_desc_esp() {
		return cli_desc_esp;
	}

	public void setCli_desc_esp(Double cli_desc_esp) {
		this.cli_desc_esp = cli_desc_esp;
	}

	/**
	 * Returns 0 when the value was never set.
	 */
	public int getDig_alteracao() {
		return dig_alteracao;
	}

	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}


    /**
     * Returns 0 unless set through the setter or the full constructor.
     */
    public int getCli_condpgto() { return cli_condpgto; }

    public void setCli_condpgto(int cli_condpgto) { this.cli_condpgto = cli_condpgto; }

	/**
	 * Leaves Strings and Doubles null and ints at 0, so every field must then be filled through
	 * the setters.
	 */
	public Cli_for() {

	}

	/**
	 * The parameters follow the field declaration order exactly. Many adjacent ones share a type,
	 * so swapped String or int arguments compile without error and store values in the wrong
	 * fields.
	 */
	public Cli_for(String cli_codigo, String cli_razao, String cli_fantasia,
			String cli_tppessoa, String cli_dtregistro, String cli_fj,
			String cli_cpf, String cli_cnpj, String cli_rg_insc,
			String cli_cdprodutor, String cli_data_nasci, String cli_spc,
			String cli_dtneg, String cli_dtreab, String cli_categoria,
			String cli_endereco, String cli_bairro, String cli_telefone,
			String cli_fax, String cli_celular, int cli_enquadramento,
			int cli_cidade, String cli_uf, String cli_cep, String cli_email,
			String cli_contato, String cli_fone_contato,
			String cli_observacao, Double cli_vlr_limite,
			int cli_pto_referencia, int cli_vendedor, int cli_digfl,
			Double cli_desc_esp, int dig_alteracao, int cli_condpgto) {
		// Calls Object's constructor, which an implicit call would also do.
		super();
		this.cli_codigo = cli_codigo;
		this.cli_razao = cli_razao;
		this.cli_fantasia = cli_fantasia;
		this.cli_tppessoa = cli_tppessoa;
		this.cli_dtregistro = cli_dtregistro;
		this.cli_fj = cli_fj;
		this.cli_cpf = cli_cpf;
		this.cli_cnpj = cli_cnpj;
		this.cli_rg_insc = cli_rg_insc;
		this.cli_cdprodutor = cli_cdprodutor;
		this.cli_data_nasci = cli_data_nasci;
		this.cli_spc = cli_spc;
		this.cli_dtneg = cli_dtneg;
		this.cli_dtreab = cli_dtreab;
		this.cli_categoria = cli_categoria;
		this.cli_endereco = cli_endereco;
		this.cli_bairro = cli_bairro;
		this.cli_telefone = cli_telefone;
		this.cli_fax = cli_fax;
		this.cli_celular = cli_celular;
		this.cli_enquadramento = cli_enquadramento;
		this.cli_cidade = cli_cidade;
		this.cli_uf = cli_uf;
		this.cli_cep = cli_cep;
		this.cli_email = cli_email;
		this.cli_contato = cli_contato;
		this.cli_fone_contato = cli_fone_contato;
		this.cli_observacao = cli_observacao;
		this.cli_vlr_limite = cli_vlr_limite;
		this.cli_pto_referencia = cli_pto_referencia;
		this.cli_vendedor = cli_vendedor;
		this.cli_digfl = cli_digfl;
		this.cli_desc_esp = cli_desc_esp;
		this.dig_alteracao = dig_alteracao;
        // The last assignment, which matches the last parameter.
        this.cli_condpgto = cli_condpgto;
	}

}
