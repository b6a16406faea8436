package br.inf.nedel.digiadmvendas.dados;

/**
 * Entidade que representa um registro da tabela V_flex.<br>
 * 
 */
public class V_flex {
	
	/**
	 * Atributo da V_flex
	 */
	private int fle_id;
	/**
	 * Atributo da V_flex
	 */
	private Double fle_valor;
	/**
	 * Atributo da V_flex
	 */
	private String fle_data;
	/**
	 * Atributo da V_flex
	 */
	private int fle_vendedor;
	/**
	 * Atributo da V_flex
	 */
	private int fle_pedido;
	/**
	 * Atributo da V_flex
	 */
	private String fle_obs;
	/**
	 * Atributo da V_flex
	 */
	private int dig_alteracao;
	
	/**
	 * Construtor da V_flex
	 */
	public V_flex() {
	}
	
	/**
	 *
	 * Construtor completo da V_flex
	 * @param pfle_id int 
	 * @param pfle_valor Double 
	 * @param pfle_data String 
	 * @param pfle_vendedor int 
	 * @param pfle_pedido int 
	 * @param pfle_obs String 
	 * @param pdig_alteracao int 
	 * 
	 */
	public V_flex(int pfle_id, Double pfle_valor, String pfle_data, int pfle_vendedor, int pfle_pedido, String pfle_obs, int pdig_alteracao) {
		// Parameter order matches the column order read in V_flexDAO.construirV_flexPorCursor. The
		// four int parameters can be swapped without a compile error, so keep both sides aligned.
		this.fle_id = pfle_id;
		this.fle_valor = pfle_valor;
		this.fle_data = pfle_data;
		this.fle_vendedor = pfle_vendedor;
		this.fle_pedido = pfle_pedido;
		this.fle_obs = pfle_obs;
		this.dig_alteracao = pdig_alteracao;
	}
	
	/**
	 *
	 * Retorna o atributo fle_id da V_flex
	 * @return fle_id Integer
	 * 
	 */
	public int getFle_id() {
		// fle_id is the table's primary key, and V_flexDAO salvar, editar and deletar match rows
		// by it. Being a primitive int, an id that was never set is 0.
		return fle_id;
	}
	
	/**
	 *
	 * Seta o atributo fle_id da V_flex
	 * @param fle_id Integer 
	 * 
	 */
	public void setFle_id(int fle_id) {
		this.fle_id = fle_id;
	}
	
	/**
	 *
	 * Retorna o atributo fle_valor da V_flex
	 * @return fle_valor Double
	 * 
	 */
	public Double getFle_valor() {
		// May be null here. The DAO stores null as SQL NULL but reads NULL back as 0.0, so a round
		// trip does not keep null.
		return fle_valor;
	}
	
	/**
	 *
	 * Seta o atributo fle_valor da V_flex
	 * @param fle_valor Double 
	 * 
	 */
	public void setFle_valor(Double fle_valor) {
		this.fle_valor = fle_valor;
	}
	
	/**
	 *
	 * Retorna o atributo fle_data da V_flex
	 * @return fle_data String
	 * 
	 */
	public String getFle_data() {
		return fle_data;
	}
	
	/**
	 *
	 * Seta o atributo fle_data da V_flex
	 * @param fle_data String 
	 * 
	 */
	public void setFle_data(String fle_data) {
		this.fle_data = fle_data;
	}
	
	/**
	 *
	 * Retorna o atributo fle_vendedor da V_flex
	 * @return fle_vendedor Integer
	 * 
	 */
	public int getFle_vendedor() {
		return fle_vendedor;
	}
	
	/**
	 *
	 * Seta o atributo fle_vendedor da V_flex
	 * @param fle_vendedor Integer 
	 * 
	 */
	public void setFle_vendedor(int fle_vendedor) {
		this.fle_vendedor = fle_vendedor;
	}
	
	/**
	 *
	 * Retorna o atributo fle_pedido da V_flex
	 * @return fle_pedido Integer
	 * 
	 */
	public int getFle_pedido() {
		return fle_pedido;
	}
	
	/**
	 *
	 * Seta o atributo fle_pedido da V_flex
	 * @param fle_pedido Integer 
	 * 
	 */
	public void setFle_pedido(int fle_pedido) {
		this.fle_pedido = fle_pedido;
	}
	
	/**
	 *
	 * Retorna o atributo fle_obs da V_flex
	 * @return fle_obs String
	 * 
	 */
	public String getFle_obs() {
		return fle_obs;
	}
	
	/**
	 *
	 * Seta o atributo fle_obs da V_flex
	 * @param fle_obs String 
	 * 
	 */
	public void setFle_obs(String fle_obs) {
		this.fle_obs = fle_obs;
	}
	
	/**
	 *
	 * Retorna o atributo dig_alteracao da V_flex
	 * @return dig_alteracao Integer
	 * 
	 */
	public int getDig_alteracao() {
		// V_flexDAO.recuperarMaximo orders by this value and returns the row with the highest one.
		return dig_alteracao;
	}
	
	/**
	 *
	 * Seta o atributo dig_alteracao da V_flex
	 * @param dig_alteracao Integer 
	 * 
	 */
	public void setDig_alteracao(int dig_alteracao) {
		this.dig_alteracao = dig_alteracao;
	}
	
}
